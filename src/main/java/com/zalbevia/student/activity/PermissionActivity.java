/*
 * Base activity that requests runtime permissions through PermissionHelper and routes the system's
 * answer back to the listener of the latest request. Each request method first stores its listener
 * as the single pending callback. onRequestPermissionsResult hands the result and that callback to
 * PermissionHelper, then clears the callback, so this method delivers at most one result per
 * stored listener.
 */
package com.zalbevia.student.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.zalbevia.util.PermissionHelper;
import com.zalbevia.util.PermissionHelper.RecordListener;

import java.util.Arrays;
import java.util.List;

public class PermissionActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Only one listener is kept. A second request made before the first result arrives replaces
     * it, and the earlier listener is then not called from onRequestPermissionsResult.
     */
    private RecordListener pendingCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 请求权限 code＝5
     */
    public void requestPermissionsCode5(RecordListener callback) {
        pendingCallback = callback;
        PermissionHelper.requestWithCode(this, 5, pendingCallback);
    }

    /**
     * 请求权限 code＝0
     */
    public void requestPermissionsCode0(RecordListener callback) {
        pendingCallback = callback;
        PermissionHelper.requestWithCode(this, 0, pendingCallback);
    }

    /**
     * 请求录音、相机和存储权限
     */
    public void requestDefaultPermissions(RecordListener callback) {
        // The four permissions go through requestPermissionList, which also stores the listener as
        // pending.
        requestPermissionList(callback, Arrays.asList(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    public void requestPermissions(RecordListener callback) {
        pendingCallback = callback;
        PermissionHelper.request(this, callback);
    }

    public void requestPermissionList(RecordListener callback, List<String> permissionList) {
        pendingCallback = callback;
        PermissionHelper.requestList(this, callback, permissionList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result that arrives with no pending listener, such as a second result after the
        // callback was cleared, is ignored.
        if (pendingCallback != null) {
            PermissionHelper.handleResult(this, requestCode, permissions, grantResults, pendingCallback);
            pendingCallback = null;
        }
    }
}
