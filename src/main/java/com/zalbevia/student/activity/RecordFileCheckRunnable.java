/*
 * Runs on a background thread and only posts a FileCheckTask to the handler after 100 ms, so the
 * file check is delayed and runs on the handler's thread.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import com.zalbevia.student.callback.Lifecycle;

import java.io.File;

class RecordFileCheckRunnable implements Runnable {
    final HomeworkSpeechActivity activity;
    final Handler handler;
    final File file;
    final Lifecycle callback;

    RecordFileCheckRunnable(HomeworkSpeechActivity activity, Handler handler, File file, Lifecycle callback) {
        this.activity = activity;
        this.handler = handler;
        this.file = file;
        this.callback = callback;


    }

    @Override
    public void run() {
        long checkPeriod = 100l;
        this.handler.postDelayed(new FileCheckTask(this), checkPeriod);
    }
}
