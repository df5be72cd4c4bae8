package com.belbenor.util;

import com.google.gson.Gson;

/**
 * JSON解析，字段名取自SerializedName注解
 */
public class GsonHelper {
    private static final Gson gson = new Gson();

    /**
     * 解析失败时返回null
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
