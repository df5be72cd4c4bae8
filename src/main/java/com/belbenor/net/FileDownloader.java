/*
 * Singleton that reuses ApiService on its own OkHttp client and a Retrofit instance with no JSON
 * converter, so download hands the caller the raw streamed ResponseBody.
 */
package com.belbenor.net;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Retrofit;

public class FileDownloader {
    private static FileDownloader instance = new FileDownloader();
    private ApiService api;

    private FileDownloader() {
        // No interceptor is added here, and the 15-second read timeout limits each wait between
        // reads of the stream, not the whole download.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        api = createApi(client);
    }

    private ApiService createApi(OkHttpClient client) {
        try {
            return new Retrofit.Builder()
                    .client(client)
                    .baseUrl("http://www.yiban.cn/")
                    .build()
                    .create(ApiService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static FileDownloader getInstance() {
        return instance;
    }

    public void download(String url, Callback<ResponseBody> callback) {
        // The call is queued in the background. The caller's callback receives the body and must
        // read it and write any file itself.
        api.download(url).enqueue(callback);
    }


    public interface DownloadListener {
        void onStart();
        void onProgress(int progress);
        void onComplete(File file);
    }
}
