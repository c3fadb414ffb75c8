package com.zalbevia.student.activity;

import com.zalbevia.util.PermissionHelper;

class DubSkipCallback implements PermissionHelper.RecordListener {
    final DubSkipClickListener host;

    DubSkipCallback(final DubSkipClickListener host) {
        this.host = host;
    }

    @Override
    public void onGranted(int result) {
        // Replays only after the record permission is granted.
        this.host.activity.replay();
    }

    @Override
    public void onDenied(int result) {

    }
}
