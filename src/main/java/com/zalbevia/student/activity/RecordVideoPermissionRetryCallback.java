/*
 * Permission result for a retried recorder start. A grant calls the activity's runDelayed, and a
 * denial shows the settings hint toast.
 */
package com.zalbevia.student.activity;

import com.zalbevia.util.PermissionHelper;

class RecordVideoPermissionRetryCallback implements PermissionHelper.RecordListener {

    final RecordVideoRetryHandler parent;

    RecordVideoPermissionRetryCallback(RecordVideoRetryHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted(int requestCode) {
        parent.activity.runDelayed();
    }

    @Override
    public void onDenied(int requestCode) {

        parent.activity.showToast("请在设置中打开应用的录像和录音权限");
    }
}
