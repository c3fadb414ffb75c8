/*
 * Click handler that asks the song screen to go back, ignoring which view was clicked.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SongBackClickListener implements View.OnClickListener {

    final SongActivity activity;

    SongBackClickListener(SongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
