/*
 * Plays the recording back on click, subject to a status check for one homework type.
 */
package com.zalbevia.student.activity;

import android.view.View;

class DubReplayClickListener implements View.OnClickListener {
    final HwDubActivity activity;

    DubReplayClickListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When type is 1, playback happens only if studentHomework.status is 1; any other type
        // plays unconditionally.
        if (this.activity.type == 1) {
            if (this.activity.studentHomework.status == 1) {
                this.activity.playRecording();
            }
        } else {
            this.activity.playRecording();
        }
    }
}
