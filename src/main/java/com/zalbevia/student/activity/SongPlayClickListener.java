package com.zalbevia.student.activity;

import android.view.View;

class SongPlayClickListener implements View.OnClickListener {

    final SongActivity activity;

    SongPlayClickListener(SongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
