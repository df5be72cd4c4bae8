package com.belbenor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbenor.app.PoemApplication;

/**
 * 本地保存的用户数据（SharedPreferences）
 */
public class UserPrefs {
    private static final UserPrefs instance = new UserPrefs();

    public static UserPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return PoemApplication.getContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * 清除登录用户，记住的账号保留
     */
    public void clear() {
        prefs().edit().remove("user_info").apply();
    }
}
