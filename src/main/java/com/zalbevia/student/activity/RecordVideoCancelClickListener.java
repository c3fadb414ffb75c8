/*
 * Click listener that calls confirmExit on the RecordVideoActivity it was built with, for each
 * tap.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RecordVideoCancelClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoCancelClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
