/*
 * Click handler that plays the reading screen's current audio without checking the auto play flag,
 * unlike ReadPlayClickListener.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ReadAutoPlayClickListener implements View.OnClickListener {
    final VerticalReadActivity activity;

    ReadAutoPlayClickListener(VerticalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playAudio();
    }
}
