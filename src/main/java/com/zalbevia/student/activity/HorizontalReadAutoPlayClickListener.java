/*
 * Toggles auto play on the horizontal reading screen, with the activity's autoPlaying flag as the
 * state. Turning it on shows a mask over the page, then plays the current audio or schedules the
 * next page after 3000 ms. Turning it off hides the mask and stops audio.
 */
package com.zalbevia.student.activity;

import android.view.View;

class HorizontalReadAutoPlayClickListener implements View.OnClickListener {

    final HorizontalReadActivity activity;

    HorizontalReadAutoPlayClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.autoPlayButton.setSelected(!activity.autoPlayButton.isSelected());
        // A pending next-page step is removed before the state flips, so a step queued earlier
        // cannot fire after the toggle.
        activity.handler.removeCallbacks(activity.autoPlayRunnable);
        if(!activity.autoPlaying){
            activity.maskView.setVisibility(View.VISIBLE);
            // bringToFront puts the mask above the other views so it draws over the page.
            activity.maskView.bringToFront();
            if(activity.homeworkManager.getCurrentQuestion() !=null && activity.homeworkManager.getCurrentQuestion().audioUrl!=null){
                activity.playAudio();
                activity.autoPlaying = true;
            }else{
                activity.autoPlaying = true;
                HorizontalReadActivity.scheduleNext(activity,3000);
            }
        }else{
            activity.autoPlaying = false;
            activity.maskView.setVisibility(View.GONE);
            activity.audioFileManager.stop();
        }
    }
}
