package com.zalbevia.student.activity;

import android.view.View;

/**
 * Click listener for SongActivity whose onClick body is empty, so a click produces no action.
 */
class SongEmptyClickListener implements View.OnClickListener {

    final SongActivity activity;

    SongEmptyClickListener(SongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
