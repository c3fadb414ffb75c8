/*
 * Shows the next tip in the homework banner: tipsText gets tips[counter], tipsAnimText gets the
 * previous tip, and counter then advances, wrapping to 0.
 */
package com.zalbevia.student.fragment;

import android.view.View;

class HwInfoBannerRunnable implements Runnable {
    final HwInfoBannerTimerTask task;

    HwInfoBannerRunnable(HwInfoBannerTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // With 3 tips and counter 2, the animated text shows tips[1] and the main text shows
        // tips[2]; counter then becomes 3 and wraps to 0.
        if (task.fragment.counter > 0) {
            task.fragment.tipsAnimText.setText(task.fragment.tips.get(task.fragment.counter - 1));
        } else {
            if (task.fragment.loaded) {
                task.fragment.tipsAnimText.setText(task.fragment.tips.get(task.fragment.tips.size() - 1));
            }
        }

        task.fragment.tipsText.setText(task.fragment.tips.get(task.fragment.counter));
        // The first run only reveals the animated text and sets loaded; every later run plays the
        // start and end animations.
        if (task.fragment.loaded) {
            task.fragment.tipsText.startAnimation(task.fragment.tipsStartAnim);
            task.fragment.tipsAnimText.setVisibility(View.VISIBLE);
            task.fragment.tipsAnimText.startAnimation(task.fragment.tipsEndAnim);
            task.fragment.tipsAnimText.setVisibility(View.GONE);
        } else {
            task.fragment.tipsAnimText.setVisibility(View.VISIBLE);
            task.fragment.loaded = true;
        }
        task.fragment.counter++;
        if (task.fragment.counter == task.fragment.tips.size()) {
            task.fragment.counter = 0;
        }
    }
}
