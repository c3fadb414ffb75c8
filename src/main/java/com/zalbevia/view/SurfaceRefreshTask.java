package com.zalbevia.view;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer tick that waits for the prepared player, then marks the view ready, starts playback and
 * stops its own timer.
 */
class SurfaceRefreshTask extends TimerTask {
    final VideoView view;
    final Handler handler;
    /**
     * Read and written only inside the posted runnable, on the handler's thread.
     */
    private boolean done;

    SurfaceRefreshTask(VideoView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The check runs on the handler's thread, not the timer's, so it is ordered with
        // everything else posted there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Ticks already posted before the cancel find done set and do nothing.
                if (view.player != null && !done) {
                    done = true;
                    view.ready = true;
                    view.cancelSurfaceTimer();
                    view.startPlayback();
                }
            }
        });
    }
}
