/*
 * First stage of a replay: when run, schedules question audio playback on the handler 50
 * milliseconds later instead of playing at once.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

class PostDelayedRefreshRunnable implements Runnable {
    final HwContentActivity activity;
    final Handler handler;

    PostDelayedRefreshRunnable(HwContentActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.postDelayed(new DelayedRefreshRunnable(this), 50);
    }
}
