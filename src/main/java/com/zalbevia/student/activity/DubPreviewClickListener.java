/*
 * Submits the dub through the activity when clicked; no separate preview is started here.
 */
package com.zalbevia.student.activity;

import android.view.View;

class DubPreviewClickListener implements View.OnClickListener {
    final HwDubActivity activity;

    DubPreviewClickListener(final HwDubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitDub();
    }
}
