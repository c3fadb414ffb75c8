/*
 * Opens the homework content screen from the video screen. Before the start call it sets the
 * homework's current type and mode from the video's hwTypeAndMode and clears any pending goto
 * mode.
 */
package com.zalbevia.student.activity;

import android.view.View;

class VideoHwClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoHwClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.homework.curTypeAndMode = activity.hwTypeAndMode;
        activity.homework.gotoModeTypeAndMode = null;
        HwContentActivity.start(v.getContext(), activity.homework);
    }
}
