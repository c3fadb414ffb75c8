/*
 * Starts the camera preview on the activity's surface.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.manager.AudioFileManager;

class RecordVideoStartRecordingRunnable implements Runnable {

    final RecordVideoActivity activity;

    RecordVideoStartRecordingRunnable(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The camera is reset before the preview starts, so the preview opens on a fresh
            // camera.
            AudioFileManager.resetCamera();
            AudioFileManager.startPreview(activity.surfaceHolder);
        } catch (Exception e) {
            // On any failure the camera is reset again and the user is asked to grant camera and
            // audio permissions in settings.
            AudioFileManager.resetCamera();
            activity.showToast("请在设置中打开应用的录像和录音权限");
        }
    }

}
