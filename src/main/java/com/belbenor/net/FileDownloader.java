package com.belbenor.net;

import c.ad;
import c.x;

import e.d_2;
import e.m;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class FileDownloader {
    private static FileDownloader instance = new FileDownloader();
    private ApiService api;

    private FileDownloader() {
        x client = new x.a_2()
                .a(15, TimeUnit.SECONDS)
                .b(15, TimeUnit.SECONDS)
                .c(15, TimeUnit.SECONDS)
                .a(true)
                .a();

        api = createApi(client);
    }

    private ApiService createApi(x client) {
        try {
            return new m.a_2()
                    .a(client)
                    .a("http://www.yiban.cn/")
                    .a()
                    .a(ApiService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static FileDownloader getInstance() {
        return instance;
    }

    public void download(String url, d_2<ad> callback) {
        api.download(url).a(callback);
    }


    public interface DownloadListener {
        void onStart();
        void onProgress(int progress);
        void onComplete(File file);
    }
}
