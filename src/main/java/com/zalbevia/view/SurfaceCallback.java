/*
 * Attaches the holder's surface to the view's player when the surface is created and detaches it
 * when the surface is destroyed; a null player is skipped, and size changes are ignored.
 */
package com.zalbevia.view;

import android.view.SurfaceHolder;

/**
 * Hands the video surface to the player while it exists.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoView view;

    SurfaceCallback(VideoView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (view.player != null) {
            view.player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (view.player != null) {
            view.player.setSurface(null);
        }
    }
}
