/*
 * Advances the dubbing screen to the next question unless the homework manager reports the last
 * one, in which case only a toast is shown.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.util.DensityUtil;

class DubNextQuestionClickListener implements View.OnClickListener {
    final HwDubActivity activity;

    DubNextQuestionClickListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!DensityUtil.isFastClick()) {
            if (this.activity.homeworkManager.isLastQuestion()) {
                this.activity.showToast("已经是最后一题啦");
                return;
            }
            this.activity.homeworkManager.nextQuestion();
            // The manager is advanced first, so getGlobalQuestionIndex already returns the new
            // position that the pager scrolls to with animation.
            this.activity.questionViewPager.setCurrentItem(this.activity.homeworkManager.getGlobalQuestionIndex(), true);
        }
    }
}
