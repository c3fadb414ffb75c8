/*
 * Handles clicks on the answer control of the homework content screen, switching between playing
 * the saved answer recording and stopping it.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.R;

import java.io.File;

class AnswerToggleClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    AnswerToggleClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getAnswerFilePath() != null) {
            activity.audioFileManager.stop();
            // The evaluating flag flips before the file check, so it changes even when no
            // recording file exists yet.
            activity.evaluating = !activity.evaluating;
            if (new File(activity.getAnswerFilePath()).exists()) {
                if (activity.evaluating) {
                    activity.recordState = 2;
                    activity.playAnswer(activity.recordPlayButton);
                    return;
                }
                activity.recordPlayButton.setImageResource(R.drawable.btn_hw_answer);
                activity.audioFileManager.stop();
            }
        }
    }
}
