/*
 * Advances the homework manager to the next question and moves the question pager to match,
 * ignoring fast repeat clicks.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.util.DensityUtil;

class NextStepClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    NextStepClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!DensityUtil.isFastClick()) {
            activity.homeworkManager.nextQuestion();
            // Pager position is read back from the manager after the step, not derived from the
            // click.
            activity.questionPager.setCurrentItem(activity.homeworkManager.getGlobalQuestionIndex(), true);
        }
    }
}
