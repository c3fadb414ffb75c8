/*
 * Previous button of the reading screen, the mirror of the next button; it also does nothing while
 * the activity reports that it is busy.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ReadPrevClickListener implements View.OnClickListener {
    final VerticalReadActivity activity;

    ReadPrevClickListener(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.autoPlay && !activity.isBusy()) {
            // The pager moves back one page when there is no question list, only one question, or
            // the index is 0; otherwise the adapter scrolls to the previous question within the
            // topic.
            if ((activity.homeworkManager.getCurrentTopic().questions == null) || (activity.homeworkManager.getCurrentTopic().questions.size() <= 1) || activity.homeworkManager.getQuestionIndex() == 0) {
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1, true);
            } else {
                activity.pageAdapter.scrollToPrevious(activity.homeworkManager.getCurrentTopic());
            }
        }
    }
}
