package com.zalbevia.student.activity;

import android.view.View;

class DubRetryClickListener implements View.OnClickListener {
    final HwDubActivity activity;

    DubRetryClickListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Retrying runs the full dub submission again.
        this.activity.submitDub();
    }
}
