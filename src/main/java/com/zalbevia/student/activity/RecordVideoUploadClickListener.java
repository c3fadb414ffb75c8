/*
 * Click listener that calls uploadHomework on its RecordVideoActivity, passing that activity's
 * rightTextBtn rather than the tapped view.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RecordVideoUploadClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoUploadClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uploadHomework(activity.rightTextBtn);
    }
}
