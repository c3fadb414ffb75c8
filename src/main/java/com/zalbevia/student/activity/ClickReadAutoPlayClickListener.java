/*
 * Toggles automatic play-through on the click-read screen, with the activity's waitingAutoNext
 * flag as the on/off state. Turning it on restarts from question 0 and plays that question's
 * audio, or advances when it has none. Turning it off stops the audio. The fragment's selection is
 * cleared at the start and redrawn at the end of each toggle.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ClickReadAutoPlayClickListener implements View.OnClickListener {
    final ClickReadActivity activity;

    ClickReadAutoPlayClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playButton.setSelected(!activity.playButton.isSelected());
        activity.fragment.clearSelection();
        // Any pending auto-advance is removed before the state flips, so a step queued in the
        // previous mode cannot fire afterwards.
        activity.handler.removeCallbacks(activity.autoNextRunnable);
        if (!activity.waitingAutoNext) {
            activity.homeworkManager.setQuestionIndex(0);
            if (activity.homeworkManager.getCurrentQuestion() != null && activity.homeworkManager.getCurrentQuestion().audioUrl != null) {
                activity.playCurrentAudio();
                activity.waitingAutoNext = true;
            } else {
                // When question 0 has no audio there is nothing to wait for, so the flag is set
                // and tryAdvance is called at once.
                activity.waitingAutoNext = true;
                activity.tryAdvance();
            }
        } else {
            activity.waitingAutoNext = false;
            activity.audioFileManager.stop();
        }
        // The fragment is ready for taps only while auto mode is off.
        activity.fragment.setReady(!activity.waitingAutoNext);
        activity.fragment.updateSelection(true);
    }
}
