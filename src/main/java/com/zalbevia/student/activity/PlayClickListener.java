/*
 * Forwards each click to the read activity's playAudio, so the playback logic and its state stay
 * in the activity.
 */
package com.zalbevia.student.activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

    final HorizontalReadActivity activity;

    PlayClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playAudio();
    }
}
