/*
 * Timer task that, while the video player exists and is playing, posts the timeline check to the
 * handler so it runs on the handler's thread, not the timer thread.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

class PlaybackProgressTask extends TimerTask {
    final HwContentActivity activity;
    final Handler handler;

    PlaybackProgressTask(HwContentActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (activity.videoView.player != null && activity.videoView.player.isPlaying()) {
            handler.post(new PlaybackLoopRunnable(this));
        }
    }
}
