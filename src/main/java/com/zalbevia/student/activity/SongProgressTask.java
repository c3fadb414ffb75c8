package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

class SongProgressTask extends TimerTask {

    final SongActivity activity;
    final Handler textHandler;
    final Handler completionHandler;
    final Handler refreshHandler;

    SongProgressTask(SongActivity activity, Handler textHandler, Handler completionHandler, Handler refreshHandler) {
        this.activity = activity;
        this.textHandler = textHandler;
        this.completionHandler = completionHandler;
        this.refreshHandler = refreshHandler;
    }

    @Override
    public void run() {
        textHandler.postDelayed(new SongTimeTextUpdater(this), 0);

        // The comparison is strictly greater, so a tick landing exactly on the duration still
        // plays on, and the following tick stops.
        if (activity.position > activity.duration) {
            activity.stopTimer();
            completionHandler.post(new SongPlaybackStopper(this));
        }

        refreshHandler.post(new SongUiRefresher(this));

        // The seek bar gets the position before this tick's 500 increment.
        activity.seekBar.setProgress(activity.position);

        activity.position += 500;
    }
}
