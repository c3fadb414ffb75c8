/*
 * Hands out one random UUID per preferences file through a synchronized lazy singleton; getKey
 * makes and saves the key on its first call and reuses it afterwards.
 */
package com.zalbevia.student.manager;

import android.content.Context;

import com.zalbevia.student.StudentApp;
import com.zalbevia.util.JsonHelper;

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
        String key = JsonHelper.getString(StudentApp.getContext(), PREFS, "KEY");
        // Null means nothing is stored yet, as on first use or after clear(), so a new key is made
        // and saved.
        if (key == null) {
            key = UUID.randomUUID().toString();
            JsonHelper.put(StudentApp.getContext(), PREFS, "KEY", key);
        }
        return key;
    }

    public void clear(Context context) {
        JsonHelper.clear(context, PREFS);
    }
}
