/*
 * Steps the homework manager back one question and moves the question pager to the manager's
 * index, ignoring fast repeat clicks.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.util.DensityUtil;

class PrevStepClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    PrevStepClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!DensityUtil.isFastClick()) {
            activity.homeworkManager.previousQuestion();
            // Animates the pager; the index is read from the manager after the step.
            activity.questionPager.setCurrentItem(activity.homeworkManager.getGlobalQuestionIndex(), true);
        }
    }
}
