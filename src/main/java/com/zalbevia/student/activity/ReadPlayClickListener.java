/*
 * Play button handler that replays the current audio only in manual mode; during auto play the
 * click is ignored.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ReadPlayClickListener implements  View.OnClickListener {
    final VerticalReadActivity activity;

    ReadPlayClickListener(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.autoPlay) {
            activity.playAudio();
        }
    }
}
