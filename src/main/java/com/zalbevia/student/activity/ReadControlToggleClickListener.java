/*
 * Switches the reading screen between auto play and manual mode. Turning auto play on shows the
 * control bar. It then plays the current question's audio, or schedules the next step after 3000
 * if there is none. Turning it off hides the controls and stops the audio. The button's selected
 * state flips on each click, while the autoPlay flag picks the branch, so the two must stay in
 * step.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ReadControlToggleClickListener implements View.OnClickListener {
    final VerticalReadActivity activity;

    ReadControlToggleClickListener(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleButton.setSelected(!activity.toggleButton.isSelected());
        // A pending auto-advance step is cancelled so it cannot fire straight after the toggle.
        activity.handler.removeCallbacks(activity.autoAdvanceRunnable);
        if (!activity.autoPlay) {
            activity.controlsView.setVisibility(View.VISIBLE);
            // bringToFront raises the controls above their sibling views.
            activity.controlsView.bringToFront();
            if (activity.homeworkManager.getCurrentQuestion() != null && activity.homeworkManager.getCurrentQuestion().audioUrl != null) {
                // In this branch playAudio runs while autoPlay is still false; in the branch
                // below, the flag is set before the step is scheduled.
                activity.playAudio();
                activity.autoPlay = true;
            } else {
                activity.autoPlay = true;
                activity.scheduleNext(3000);
            }
        } else {
            // turn off autoplay
            activity.autoPlay = false;
            activity.controlsView.setVisibility(View.GONE);
            activity.audioFileManager.stop();
        }
    }
}
