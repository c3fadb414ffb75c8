/*
 * Removes the current answer on the dubbing screen: it deletes the answer file if present,
 * refreshes the answer and preview UI, drops the stored evaluation and resets hasSpoken.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.util.DensityUtil;

import java.io.File;

class DubDeleteClickListener implements View.OnClickListener {
    final HwDubActivity activity;

    DubDeleteClickListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps that DensityUtil.isFastClick flags as too quick are ignored, so a double tap cannot
        // run the delete twice.
        if (!DensityUtil.isFastClick()) {
            File file = new File(this.activity.homeworkManager.getCurrentAnswerPath());
            if (file.exists()) {
                file.delete();
            }
            this.activity.updateAnswerState();
            this.activity.updatePreviewButton();
            // The evaluation is keyed by homework id and current question id; clearing hasSpoken
            // sends the next DubRecordListener failure down its no-speech branch.
            this.activity.evaluationDbManager.deleteEvaluation(this.activity.homework.id, this.activity.homeworkManager.getCurrentQuestion().id);
            this.activity.hasSpoken = false;
        }
    }
}
