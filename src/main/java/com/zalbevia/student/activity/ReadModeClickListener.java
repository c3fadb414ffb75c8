package com.zalbevia.student.activity;

import android.view.View;

/**
 * Opens the content screen in the goto type and mode, clearing any pending redirect mode; ignored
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
            activity.homework.curTypeAndMode = activity.gotoModeTypeAndMode;
            activity.homework.gotoModeTypeAndMode = null;
            HwContentActivity.start(v.getContext(), activity.homework);
        }
    }
}
