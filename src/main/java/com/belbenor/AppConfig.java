package com.belbenor;

import android.os.Environment;

/**
 * 应用配置
 */
public class AppConfig {
    /**
     * 应用文件根目录（头像、下载的安装包），以"/"结尾
     */
    public static String rootDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Poem/";
}
