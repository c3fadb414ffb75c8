/*
 * Toggles video playback from the play button. The button's selected state serves as the playing
 * flag, and each click resets the idle time.
 */
package com.zalbevia.student.activity;

import android.view.View;

class VideoPlayPauseClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoPlayPauseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.idleTime = 0L;
        activity.playButton.setSelected(!activity.playButton.isSelected());
        if (activity.playButton.isSelected()) {
            // A position at or past the end restarts playback from 0; for example, position 60000
            // with duration 60000 seeks to 0.
            if (activity.playPosition >= activity.duration) {
                activity.playPosition = 0L;
            }
            activity.seekTo(activity.playPosition);
            activity.startHideTimer();
        } else {
            // Pausing stops the hide timer before pausing the player.
            activity.stopHideTimer();
            activity.pausePlayer();
        }
    }
}
