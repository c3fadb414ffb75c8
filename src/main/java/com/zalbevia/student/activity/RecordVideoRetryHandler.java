package com.zalbevia.student.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Asks for the camera and recording permissions; once granted the preview starts after a delay.
 */
class RecordVideoRetryHandler extends Handler {
    final RecordVideoActivity activity;

    /**
     * Built without a Looper, so it binds to the looper of the thread that creates it.
     */
    RecordVideoRetryHandler(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message leads to the same permission request, whatever its what value is.
        activity.requestDefaultPermissions(new RecordVideoPermissionRetryCallback(this));
    }
}
