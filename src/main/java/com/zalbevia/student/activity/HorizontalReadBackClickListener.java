package com.zalbevia.student.activity;

import android.view.View;

/**
 * Closes the reading screen.
 */
class HorizontalReadBackClickListener implements View.OnClickListener {

    final HorizontalReadActivity activity;

    HorizontalReadBackClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing is the only action; audio and auto-play are not touched here.
        activity.finish();
    }
}
