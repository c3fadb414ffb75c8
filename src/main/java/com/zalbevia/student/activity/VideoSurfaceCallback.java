/*
 * Ties the player's life to the video surface. The player opens with the activity's autoPlay flag
 * when the surface is created. When the surface is destroyed, the player is released, the hide
 * timer stops and the shared video view is cleared.
 */
package com.zalbevia.student.activity;

import android.util.Log;
import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoActivity activity;

    VideoSurfaceCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d("VideoActivity", "EventVideo view surface create");
        activity.openPlayer(activity.autoPlay);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d("VideoActivity", "EventVideo view surface destroy");
        // The player is released before the shared view is set to null.
        activity.releasePlayer();
        activity.stopHideTimer();
        VideoActivity.setSharedVideoView(null);
    }
}
