package com.belbenor.util;

import com.b.b.a.c_2;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * JSON解析，字段名取自c_2注解
 */
public class GsonHelper {
    private static final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field field) {
                    c_2 name = field.getAnnotation(c_2.class);
                    return name != null ? name.a() : field.getName();
                }
            })
            .create();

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
