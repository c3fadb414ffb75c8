/*
 * Timer task that, on each run, posts a CountdownTickRunnable to the given Handler, so the tick
 * runs on that handler's thread instead of the timer thread. It carries the start time and the
 * limit for the tick.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

class RecordCountdownTimerTask extends TimerTask {
    final HwContentActivity activity;
    final Handler handler;
    final long startTime;
    final Integer limit;

    RecordCountdownTimerTask(HwContentActivity activity, Handler handler, long startTime, Integer limit) {
        this.activity = activity;
        this.handler = handler;
        this.startTime = startTime;
        this.limit = limit;
    }

    @Override
    public void run() {
        handler.post(new CountdownTickRunnable(this));
    }
}
