/*
 * Counts idle time on the timer's thread and, once past the limit, posts a step that hides the
 * controls to the handler, so the view work runs on the handler's thread.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Idle timer in 500 ms ticks; touches reset idleTime to 0.
 */
class VideoIdleTimerTask extends TimerTask {
    final VideoActivity activity;
    final Handler handler;

    VideoIdleTimerTask(VideoActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.idleTime += 500L;
        // Example: counting from 0, the eleventh run reaches 5500, the first value above 5000;
        // every later run posts again until idleTime is reset.
        if (activity.idleTime > 5000L) {
            handler.post(new VideoIdleRunnable(this));
        }
    }
}
