/*
 * Opens the recorded clip in the video player. The unsaved temporary file is preferred over the
 * saved video path, and a toast is shown when neither file exists.
 */
package com.zalbevia.student.activity;

import com.zalbevia.student.manager.AudioFileManager;

import android.view.View;

import java.io.File;

class RecordVideoPreviewClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoPreviewClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The camera is reset before the check, even when no clip exists and no player is opened.
        AudioFileManager.resetCamera();
        File tempFile = new File(activity.tempFilePath);
        File videoFile = new File(activity.videoPath);
        // When both files exist, the temporary take wins, so the newest recording is the one
        // previewed.
        if (tempFile.exists()) {
            VideoActivity.start(activity, activity.tempFilePath, "录制短片");
        } else if (videoFile.exists()) {
            VideoActivity.start(activity, activity.videoPath, "录制短片");
        } else {
            activity.showToast("您还没有录制视频");
            return;
        }

    }
}
