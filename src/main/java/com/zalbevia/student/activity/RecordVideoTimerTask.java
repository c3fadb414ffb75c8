/*
 * A Timer task that posts a RecordVideoTimerTick to the handler on each run, so the recording
 * duration updates on the handler's thread rather than the Timer's thread.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 计时器
 */
class RecordVideoTimerTask extends TimerTask {

    final RecordVideoActivity activity;

    final Handler handler;

    RecordVideoTimerTask(RecordVideoActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;

    }

    @Override
    public void run() {
        handler.post(new RecordVideoTimerTick(this));
    }
}
