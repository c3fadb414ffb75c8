/*
 * Moves the dubbing screen to the previous question, or shows a toast when the homework manager
 * already reports the first one.
 */
package com.zalbevia.student.activity;

import android.view.View;

class DubPrevClickListener implements View.OnClickListener {
    final HwDubActivity activity;

    DubPrevClickListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.homeworkManager.isFirstQuestion()) {
            this.activity.showToast("当前已经是第一题");
            return;
        }
        this.activity.homeworkManager.previousQuestion();
        // The manager moves back first, so the pager scrolls to the index it now reports.
        this.activity.questionViewPager.setCurrentItem(this.activity.homeworkManager.getGlobalQuestionIndex(), true);
    }
}
