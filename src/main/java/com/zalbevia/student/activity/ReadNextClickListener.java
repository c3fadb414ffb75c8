package com.zalbevia.student.activity;

import android.view.View;

/**
 * Steps forward one question or, at the page's last question, one page; ignored during auto play.
 */
class ReadNextClickListener implements View.OnClickListener {
    final VerticalReadActivity activity;

    ReadNextClickListener(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.autoPlay) {
            // A null or single-question list, or the last index (size - 1), means there is no
            // later question here.
            if ((activity.reader.currentPage().questions == null) || (activity.reader.currentPage().questions.size() <= 1) || activity.reader.currentIndex() == activity.reader.currentPage().questions.size() - 1) {
                activity.viewPager.a(activity.viewPager.getCurrentItem() + 1, true);
            } else {
                activity.pageAdapter.showNextQuestion(activity.reader.currentPage());
            }
        }
    }
}
