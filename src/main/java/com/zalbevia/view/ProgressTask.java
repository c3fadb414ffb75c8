package com.zalbevia.view;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer tick that refreshes the progress display and posts the play position, both on the thread
 * that made the handlers.
 */
class ProgressTask extends TimerTask {
    final VideoView view;
    final Handler updateHandler;
    final Handler handler;

    ProgressTask(VideoView view, Handler updateHandler, Handler handler) {
        this.view = view;
        this.updateHandler = updateHandler;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The timer runs this on its own background thread; posting moves both view calls onto the
        // handlers' looper thread.
        updateHandler.post(view::updateProgress);
        handler.post(view::postCurrentPosition);
    }
}
