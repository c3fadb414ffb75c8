/*
 * Clears all app data through AppInfo.clearAllData on whatever thread runs it, then posts
 * AboutCacheDoneRunnable to the handler so the follow-up step runs on the handler's thread.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import com.zalbevia.student.manager.AppInfo;

class AboutCacheRunnable implements Runnable {
    final AboutActivity activity;
    final Handler handler;

    AboutCacheRunnable(final AboutActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        AppInfo.clearAllData(this.activity);
        this.handler.post(new AboutCacheDoneRunnable(this));
    }
}
