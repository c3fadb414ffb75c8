package com.zalbevia.student.activity;

import com.zalbevia.util.PermissionHelper;

/**
 * Result of the permission request made when the tab screen opens; a denial only shows a hint.
 */
class TabPermissionCallback implements PermissionHelper.RecordListener {
    final TabActivity activity;

    TabPermissionCallback(TabActivity activity) {
        this.activity = activity;
    }

    /**
     * A grant needs no action, and the screen carries on.
     */
    @Override
    public void onGranted(int requestCode) {
    }

    /**
     * requestCode is ignored, so every denial shows the same toast.
     */
    @Override
    public void onDenied(int requestCode) {
        activity.showToast("获取权限失败");
    }
}
