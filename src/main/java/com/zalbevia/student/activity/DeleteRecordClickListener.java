/*
 * Deletes the recorded answer for the current question, then refreshes the background, title and
 * controls so the screen no longer shows a recording.
 */
package com.zalbevia.student.activity;

import android.view.View;

import java.io.File;

class DeleteRecordClickListener implements View.OnClickListener {
    final ClickReadActivity activity;

    DeleteRecordClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Playback stops first so the file is not deleted while it may still be playing.
        activity.audioFileManager.stop();
        if (activity.homeworkManager.getCurrentAnswerPath() != null) {
            File file = new File(activity.homeworkManager.getCurrentAnswerPath());
            if (file.exists()) {
                file.delete();
            }
        }

        activity.updateBackground();
        activity.updateTitle();
        activity.updateControls();
    }
}
