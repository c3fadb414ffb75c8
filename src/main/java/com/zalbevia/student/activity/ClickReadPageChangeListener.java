/*
 * Keeps the click-read state in step with the pager's page. Each page selection moves the homework
 * manager to that topic and refreshes the controls and the fragment's selection. A swipe by the
 * user also cancels a pending auto-advance and decides whether the page's audio plays.
 */
package com.zalbevia.student.activity;

import android.support.v4.view.ViewPager;

class ClickReadPageChangeListener implements ViewPager.OnPageChangeListener {

    final ClickReadActivity activity;

    ClickReadPageChangeListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // While an auto-advance is pending, the topic moves but the audio and the timer are left
        // alone.
        if (activity.waitingAutoNext) {
            activity.homeworkManager.goToTopic(position, true);
        } else {
            // A manual swipe cancels the queued auto-advance so it cannot move past the page the
            // user picked.
            activity.handler.removeCallbacks(activity.autoNextRunnable);

            // Example: lastPosition 3 and position 2 give -1, a backward swipe. When ready is set,
            // the topic is entered with false and ready is cleared, so this applies once.
            if (position - activity.lastPosition < 0 && activity.ready) {
                activity.homeworkManager.goToTopic(position, false);
                activity.ready = false;
            } else {
                activity.homeworkManager.goToTopic(position, true);
            }

            // Type 2 always plays. Other types play only when there is no config or play is 1;
            // otherwise audio stops.
            if (activity.type == 2) {
                activity.playCurrentAudio();
            } else if (activity.homework.hwConfig == null || activity.homework.hwConfig.play == 1) {
                activity.playCurrentAudio();
            } else {
                activity.audioFileManager.stop();
            }
        }

        activity.updateControls();
        activity.fragment.updateSelection(true);
        // The position is stored last, so the next selection is compared with this page.
        activity.lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
