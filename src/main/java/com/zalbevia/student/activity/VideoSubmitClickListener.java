/*
 * Submit click handler that pauses playback through setPlayWhenReady(false) when a player exists,
 * then submits the homework with the right button.
 */
package com.zalbevia.student.activity;

import android.view.View;

class VideoSubmitClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoSubmitClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.player != null) {
            activity.player.setPlayWhenReady(false);
        }
        activity.submitHomework(activity.rightButton);
    }
}
