/*
 * Advances the activity's play position by 500 on each timer run, counting it here rather than
 * reading it from the player.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

class VideoProgressTimerTask extends TimerTask {
    final VideoActivity activity;
    final Handler handler;
    final Handler secondHandler;

    VideoProgressTimerTask(VideoActivity activity, Handler hideHandler, Handler progressHandler) {
        this.activity = activity;
        this.handler = hideHandler;
        this.secondHandler = progressHandler;
    }

    @Override
    public void run() {
        activity.playPosition += 500L;

        // Past the end the position timer is stopped and an end step is posted to the first
        // handler. For example, with duration 10000, the run that brings the position to 10500
        // ends playback.
        if (activity.playPosition > activity.duration) {
            activity.stopPositionTimer();
            handler.post(new VideoEndRunnable(this));
        }

        // The refresh is posted whenever a player exists, including on the run that ended
        // playback.
        if (activity.player != null) {
            secondHandler.post(new VideoRefreshRunnable(this));
        }

    }
}
