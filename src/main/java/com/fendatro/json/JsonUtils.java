/*
 * Thin wrappers over one shared Gson instance, mapping JSON to a given class by field name and
 * back.
 */
package com.fendatro.json;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
