package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer task that, whenever the activity's video player exists and is playing, posts a
 * DubTimelineLoopRunnable to the handler so the segment check runs on the handler's thread.
 */
class DubProgressTimerTask extends TimerTask {
    final HwDubActivity activity;
    final Handler handler;

    DubProgressTimerTask(final HwDubActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.activity.videoView.player != null && this.activity.videoView.player.isPlaying()) {
            this.handler.post(new DubTimelineLoopRunnable(this));
        }
    }
}
