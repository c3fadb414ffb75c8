/*
 * Exit click handler: stops the content screen's audio, then finishes the screen, the same steps
 * as the back button handler.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ExitOnClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    ExitOnClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.audioFileManager.stop();
        activity.finish();
    }
}
