/*
 * Callback for the record permission request from HomeworkEntryClickListener: granting launches
 * RecordVideoActivity with the current video path and student homework, denial shows a toast;
 * neither uses the result code.
 */
package com.zalbevia.student.activity;

import com.zalbevia.util.PermissionHelper;

class RecordPermissionListener implements PermissionHelper.RecordListener {
    final HomeworkEntryClickListener host;

    RecordPermissionListener(final HomeworkEntryClickListener host) {
        this.host = host;
    }

    @Override
    public void onGranted(int result) {
        RecordVideoActivity.launch(this.host.activity, this.host.activity.homeworkManager.getCurrentVideoPath(), this.host.activity.studentHomework);
    }

    @Override
    public void onDenied(int result) {
        this.host.activity.showToast("获取权限失败");
    }
}
