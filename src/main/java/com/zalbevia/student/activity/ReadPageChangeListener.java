package com.zalbevia.student.activity;

import android.support.v4.view.ViewPager;

/**
 * Tracks swipe direction for the reader and starts playback once a swipe settles.
 */
class ReadPageChangeListener implements ViewPager.OnPageChangeListener {
    final VerticalReadActivity activity;

    ReadPageChangeListener(VerticalReadActivity activity) {
        this.activity = activity;
    }

    /**
     * ViewPager onPageSelected event.
     * @param i - The position of the page selected.
     */
    @Override
    public void onPageSelected(int i) {
        // Go next or go prev
        if (i < activity.lastPage) {
            // Direction comes from comparing with lastPage: a lower index means backward, an equal
            // or higher one means forward.
            activity.homeworkManager.goToTopic(i, false);
        } else {
            activity.homeworkManager.goToTopic(i, true);
        }
        activity.pausePaging();
        // lastPage must be updated after selectPage, or the next swipe would be compared with the
        // wrong page.
        activity.lastPage = i;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    /**
     * ViewPager onPageScrollStateChanged event. Once the pager is idle, the current slide
     * is played or, in auto play mode without audio, the next step is scheduled.
     * @param i - The state of the scroller.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        // Acting only at idle avoids playing audio for pages passed through in mid-swipe.
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            if (activity.autoPlay) {
                if (activity.homeworkManager.getCurrentQuestion() != null && activity.homeworkManager.getCurrentQuestion().audioUrl != null) {
                    // auto play mode and current slide has audio, play it
                    activity.audioFileManager.stop();
                    activity.playAudio();
                } else {
                    // auto play mode but current slide has no audio
                    activity.scheduleNext(3000);
                }
            } else {
                // self play mode, just play the audio
                activity.audioFileManager.stop();
                activity.playAudio();
            }
        }
    }
}
