/*
 * Toggles recording of the current question. A tap that selects the record button pauses any
 * video, deletes that question's earlier recording and asks for permissions 300 ms later. A tap
 * that deselects it finishes the recording.
 */
package com.zalbevia.student.activity;

import android.os.Handler;
import android.view.View;

import com.zalbevia.util.DensityUtil;

class HwContentRecordClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    HwContentRecordClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps that DensityUtil.isFastClick reports as too quick are ignored.
        if (!DensityUtil.isFastClick()) {
            // Playback stops in both directions, before the selected state flips.
            activity.audioFileManager.stop();
            activity.recordButton.setSelected(!activity.recordButton.isSelected());
            if (activity.recordButton.isSelected()) {
                if (activity.videoView != null) {
                    activity.videoView.pause();
                }
                activity.deleteRecording(activity.homeworkManager.getCurrentQuestion());
                new Handler().postDelayed(new HwContentRecordRunnable(this), 300);
                return;
            }
            activity.finishRecording();
        }
    }
}
