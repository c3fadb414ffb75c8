package com.zalbevia.student.activity;

import android.view.View;

/**
 * Closes the reading screen.
 */
class FinishClickListener2 implements View.OnClickListener {

    final HorizontalReadActivity activity;

    FinishClickListener2(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
