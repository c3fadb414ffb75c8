package com.zalbevia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * JSON conversion, values kept as JSON in shared preferences, and small file helpers.
 */
public class JsonHelper {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Text handed to the speech evaluator: one line, line breaks and runs of spaces become a
     * single space.
     */
    public static String formatText(String text) {
        // Example: " a\n  b " becomes "a b". null becomes an empty string.
        return text == null ? "" : text.replaceAll("\\s+", " ").trim();
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Objects are stored as their JSON text; a null object is stored as JSON null. */
    public static void put(Context context, String name, String key, Object value) {
        // A value declared as String picks the String overload and is stored raw. Only other
        // static types go through JSON, where a string would be stored quoted.
        put(context, name, key, toJson(value));
    }

    public static void put(Context context, String name, String key, String value) {
        // apply() writes asynchronously. A read in the same process still sees the new value.
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static void put(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).apply();
    }

    /** The object stored under key as JSON, read as type; null when nothing is stored. */
    public static Object getObject(Context context, String name, String key, Type type) {
        String json = getString(context, name, key);
        // A value stored raw by the String overload is read here as JSON.
        return json == null ? null : gson.fromJson(json, type);
    }

    public static String getString(Context context, String name, String key) {
        return prefs(context, name).getString(key, null);
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        return prefs(context, name).getLong(key, defValue);
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        return prefs(context, name).getInt(key, defValue);
    }

    public static void clear(Context context, String name) {
        prefs(context, name).edit().clear().apply();
    }

    /** Last-modified time of the file in milliseconds, 0 when it does not exist. */
    public static long getTimestamp(File file) {
        // File.lastModified gives 0 for a missing file.
        return file.lastModified();
    }

    /**
     * Deletes everything below path; the directory itself is deleted too when deleteSelf is set.
     */
    public static void deleteFiles(String path, boolean deleteSelf) {
        File file = new File(path);
        // listFiles gives null for a plain file or a missing path, so a plain file is removed only
        // when deleteSelf is set.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always deleted themselves, so the tree is emptied depth-first.
                deleteFiles(child.getPath(), true);
            }
        }
        if (deleteSelf) {
            // The results of delete are not checked.
            file.delete();
        }
    }

    /**
     * Request signature: the parameters sorted by name as name=value joined with '&', then the key,
     * MD5-encoded.
     */
    public static String sign(HashMap<String, String> params, String key) {
        List<String> names = new ArrayList<String>(params.keySet());
        // Sorting makes the text independent of HashMap order.
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            // Example: {b=2, a=1} with key k gives "a=1&b=2&key=k". A null value is written as
            // "null".
            sb.append(name).append('=').append(params.get(name)).append('&');
        }
        sb.append("key=").append(key);
        return TimeFormatter.encode(sb.toString());
    }
}
