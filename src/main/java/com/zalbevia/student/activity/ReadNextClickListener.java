/*
 * Next button of the reading screen; it does nothing during auto play.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ReadNextClickListener implements View.OnClickListener {
    final VerticalReadActivity activity;

    ReadNextClickListener(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.autoPlay) {
            // The pager moves to the next topic when the topic has no question list, has only one
            // question, or is on its last question. Example: with 3 questions, index 2 advances
            // the pager and index 1 scrolls within the topic.
            if ((activity.homeworkManager.getCurrentTopic().questions == null) || (activity.homeworkManager.getCurrentTopic().questions.size() <= 1) || activity.homeworkManager.getQuestionIndex() == activity.homeworkManager.getCurrentTopic().questions.size() - 1) {
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
            } else {
                activity.pageAdapter.scrollToNext(activity.homeworkManager.getCurrentTopic());
            }
        }
    }
}
