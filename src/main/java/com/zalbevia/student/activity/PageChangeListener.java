/*
 * Keeps the homework manager in step with the question pager: when a page is selected it stops
 * audio, seeks the manager to that index and reloads the question. Scroll events are ignored.
 */
package com.zalbevia.student.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HwContentActivity activity;

    PageChangeListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        if (activity.homework.type == 4) {
            // For type 4 nothing happens while seekPending is set; other types sync on every
            // selection.
            if (!activity.seekPending) {
                activity.audioFileManager.stop();
                activity.homeworkManager.seekToGlobalIndex(index);
                activity.loadQuestion();
                return;
            }
            return;
        }
        activity.audioFileManager.stop();
        activity.homeworkManager.seekToGlobalIndex(index);
        activity.loadQuestion();
    }
}
