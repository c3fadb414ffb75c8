/*
 * Page listener for the two-page homework list; only onPageSelected does any work, and both scroll
 * callbacks are empty.
 */
package com.zalbevia.student.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the two tab headers in step with a swipe and loads a tab the first time it is shown.
 */
class StudentHwPageChangeListener implements ViewPager.OnPageChangeListener {

    final StudentHwListActivity activity;

    StudentHwPageChangeListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.leftTab.setSelected(position == 0);
        activity.rightTab.setSelected(position == 1);
        // A null response field means that page has no data yet, so selecting it shows the page's
        // loading view and requests it. Once the field is set, reselecting the page only updates
        // the two tab headers.
        if (position == 0 && activity.firstResponse == null) {
            activity.showLoadingView(activity.firstLoading);
            activity.loadFirstPage();
        } else if (position == 1 && activity.secondResponse == null) {
            activity.showLoadingView(activity.secondLoading);
            activity.loadSecondPage();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
