package com.zalbevia.student.activity;

import android.view.SurfaceHolder;

import com.zalbevia.student.manager.AudioFileManager;

/**
 * Marks the camera surface ready and asks for the permissions before the preview starts; the
 * camera is released with the surface.
 */
class RecordVideoSurfaceCallback implements SurfaceHolder.Callback {
    final RecordVideoActivity activity;

    RecordVideoSurfaceCallback(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before the permission request is posted.
        activity.cameraReady = true;
        // The request goes through a handler message instead of being made directly from this
        // callback.
        new RecordVideoRetryHandler(activity).sendEmptyMessage(0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before the camera reset, so the destroyed surface no longer counts as ready.
        activity.cameraReady = false;
        AudioFileManager.resetCamera();
    }
}
