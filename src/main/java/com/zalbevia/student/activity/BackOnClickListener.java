/*
 * Closes the content screen on back click, stopping its audio first so playback does not outlast
 * the screen.
 */
package com.zalbevia.student.activity;

import android.view.View;

class BackOnClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    BackOnClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.audioFileManager.stop();
        activity.finish();
    }
}
