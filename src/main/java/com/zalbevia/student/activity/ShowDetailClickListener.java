package com.zalbevia.student.activity;

import android.view.View;

class ShowDetailClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    ShowDetailClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only delegates to confirmExit. No other action is taken.
        activity.confirmExit();
    }
}
