/*
 * Begins recording on the dubbing screen once permissions are granted. A denial changes nothing,
 * and the media stays paused.
 */
package com.zalbevia.student.activity;

import com.zalbevia.util.PermissionHelper;

class DubRecordPermissionCallback implements PermissionHelper.RecordListener {
    final DubRecordClickListener host;

    DubRecordPermissionCallback(final DubRecordClickListener host) {
        this.host = host;
    }

    @Override
    public void onGranted(int result) {
        this.host.activity.beginRecording();
    }

    @Override
    public void onDenied(int result) {

    }
}
