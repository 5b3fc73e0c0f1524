/*
 * Converts cached values to and from JSON through one shared Gson instance, which is thread-safe
 * to reuse.
 */
package com.velterio.libservice.sharepreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 缓存数据 JSON 转换
 */
public class DataParserUtil {

    private static final Gson GSON = new Gson();

    public static String parseToJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Primitive classes (int.class, boolean.class) come back boxed.
     */
    public static <T> T parseObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> parseArray(String json, Class<T> cls) {
        // TypeToken.getParameterized builds the type List<cls> at runtime, so elements are parsed
        // as cls rather than as Gson's default maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
