package com.zalbevia.student.activity;

import android.view.View;

class ReplayClickListener2 implements View.OnClickListener {
    final HwContentActivity activity;

    ReplayClickListener2(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates entirely to the activity's submit.
        activity.submitHomeworkDefault();
    }
}
