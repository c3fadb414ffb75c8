package com.zalbevia.student.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbevia.student.StudentApp;

import java.util.UUID;

/**
 * A random key made once per install and kept until the app's data is cleared.
 */
public class LocalStore {

    private static final String PREFS = "com_tiantian_student_local";
    private static LocalStore instance;

    public static synchronized LocalStore getInstance() {
        if (instance == null) {
            instance = new LocalStore();
        }
        return instance;
    }

    public String getKey() {
        SharedPreferences prefs = StudentApp.a().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString("KEY", null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString("KEY", key).apply();
        }
        return key;
    }

    public void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
