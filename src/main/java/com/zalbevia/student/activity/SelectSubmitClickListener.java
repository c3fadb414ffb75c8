/*
 * Click handler that hands submission to the activity's submitHomeworkDefault and ignores which
 * view was clicked.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SelectSubmitClickListener implements View.OnClickListener {
    final HwSelectActivity activity;

    SelectSubmitClickListener(final HwSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitHomeworkDefault();
    }
}
