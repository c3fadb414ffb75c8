package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer task that posts a DubTimerTickRunnable to the handler on each run; it carries the start
 * time and optional limit that each tick compares against.
 */
class DubTimerTask extends TimerTask {
    final HwDubActivity activity;
    final Handler handler;
    final Integer limit;
    final long startTime;

    /**
     * time is subtracted from System.currentTimeMillis on each tick, so it is in epoch
     * milliseconds; a null timeLimit means recording has no limit.
     */
    DubTimerTask(final HwDubActivity activity, final Handler handler, final long time, final Integer timeLimit) {
        this.activity = activity;
        this.handler = handler;
        this.startTime = time;
        this.limit = timeLimit;
    }

    @Override
    public void run() {
        this.handler.post(new DubTimerTickRunnable(this));
    }
}
