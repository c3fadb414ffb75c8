package com.zalbevia.student.activity;

import android.view.View;

/**
 * Steps back one question or, at the page's first question, one page; ignored during auto play or
 * while the reader is busy.
 */
class ReadPrevClickListener implements View.OnClickListener {
    final VerticalReadActivity activity;

    ReadPrevClickListener(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.autoPlay && !activity.reader.isBusy()) {
            // A null or single-question list, or index 0, means there is no earlier question on
            // this page.
            if ((activity.reader.currentPage().questions == null) || (activity.reader.currentPage().questions.size() <= 1) || activity.reader.currentIndex() == 0) {
                activity.viewPager.a(activity.viewPager.getCurrentItem() - 1, true);
            } else {
                activity.pageAdapter.showPrevQuestion(activity.reader.currentPage());
            }
        }
    }
}
