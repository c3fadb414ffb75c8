package com.zalbevia.student;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.zalbevia.student.manager.SessionManager;

/**
 * The application: keeps the application Context for code without one of its own, starts push
 * and the session.
 */
public class StudentApp extends Application {

    private static StudentApp instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this runs, so it must not be called before
        // Application.onCreate.
        instance = this;
        JPushInterface.init(this);
        SessionManager.getInstance(this);
    }
}
