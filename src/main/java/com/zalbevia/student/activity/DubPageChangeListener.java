/*
 * Keeps HwDubActivity's homework manager in step with the question pager: each selected page stops
 * audio, seeks the manager to that global index and reloads the question.
 */
package com.zalbevia.student.activity;

import android.support.v4.view.ViewPager;

class DubPageChangeListener implements ViewPager.OnPageChangeListener {
    final HwDubActivity activity;

    DubPageChangeListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        // While needsRefresh is set, selections are ignored, so neither the manager's position nor
        // the shown question changes.
        if (!this.activity.needsRefresh) {
            // Stopping first keeps audio from the previous page from playing on over the newly
            // loaded question.
            this.activity.audioFileManager.stop();
            this.activity.homeworkManager.seekToGlobalIndex(position);
            this.activity.loadQuestion();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
