/*
 * Save click handler that submits the homework with the activity's right button and leaves the
 * player untouched.
 */
package com.zalbevia.student.activity;

import android.view.View;

class VideoSaveClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoSaveClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitHomework(activity.rightButton);
    }
}
