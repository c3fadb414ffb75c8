/*
 * Leaves the video recorder after deleting its temporary recording file, so an unsaved take is not
 * left behind.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RecordVideoExitClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoExitClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteTempFile();
        activity.finish();
    }
}
