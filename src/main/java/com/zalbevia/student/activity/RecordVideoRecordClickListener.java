/*
 * Record button handler. Each click requests the default permissions, and
 * RecordVideoPermissionCallback does the start or stop only once they are granted.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RecordVideoRecordClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoRecordClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestDefaultPermissions(new RecordVideoPermissionCallback(this));
    }
}
