package com.zalbevia.student.activity;

import android.view.View;

/**
 * Starts playback in the activity's own type and mode, clearing any pending redirect mode; ignored
 * while auto play runs.
 */
class ReadModeClickListener implements View.OnClickListener {
    final VerticalReadActivity activity;

    ReadModeClickListener(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.autoPlay) {
            activity.homework.curTypeAndMode = activity.typeAndMode;
            activity.homework.gotoModeTypeAndMode = null;
            activity.startPlayback();
        }
    }
}
