/*
 * Wraps one shared Gson instance to turn objects into JSON, and JSON back into a bean or a typed
 * list.
 */
package net.solmerio.hotel.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * An empty or unreadable string gives null.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonStringToBean(String json, Class<T> clazz) {
        try {
            // Any exception, not only a syntax error, makes this return null.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> jsonStringToList(String json, Class<T> clazz) {
        try {
            // getParameterized builds List<clazz>, so elements become clazz objects rather than
            // Gson's generic maps.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            return null;
        }
    }
}
