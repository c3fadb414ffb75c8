/*
 * Submits the recorded video. If the temporary recording exists, it is copied to videoPath and
 * then submitted; otherwise a toast says nothing was recorded.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.util.TimeFormatter;

import java.io.File;

class RecordVideoSubmitClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoSubmitClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the existence of the temp file is checked here, not its size or content.
        if (new File(activity.tempFilePath).exists()) {
            TimeFormatter.copyFile(activity.tempFilePath, activity.videoPath);
            activity.submitHomeworkDefault();
        } else {
            activity.showToast("您还没有录像");
            return;
        }
    }
}
