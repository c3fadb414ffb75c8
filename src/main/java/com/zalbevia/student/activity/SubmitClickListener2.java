package com.zalbevia.student.activity;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {
    final HwContentActivity activity;

    SubmitClickListener2(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click. The completion logic lives in handleCompletion.
        activity.handleCompletion();
    }
}
