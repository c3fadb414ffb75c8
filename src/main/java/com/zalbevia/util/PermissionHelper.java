package com.zalbevia.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests. Permissions already held are answered at once through the
 * listener; the others are asked for, and the activity hands the answer to handleResult.
 */
public class PermissionHelper {

    /** The dangerous permissions the manifest declares. */
    static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Request code of request and requestList. */
    private static final int REQUEST_CODE = 100;

    /** Told whether the permissions asked for are granted; the argument is the request code. */
    public interface RecordListener {
        void onGranted(int requestCode);

        void onDenied(int requestCode);
    }

    public static void requestWithCode(Activity activity, int requestCode, RecordListener listener) {
        // Asks for all of PERMISSIONS. Only those not yet held are requested.
        request(activity, requestCode, Arrays.asList(PERMISSIONS), listener);
    }

    public static void request(Activity activity, RecordListener listener) {
        requestWithCode(activity, REQUEST_CODE, listener);
    }

    public static void requestList(Activity activity, RecordListener listener, List<String> permissions) {
        request(activity, REQUEST_CODE, permissions, listener);
    }

    /**
     * listener is not stored. The activity must pass it again to handleResult.
     */
    static void request(Activity activity, int requestCode, List<String> permissions, RecordListener listener) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When all are held, onGranted runs at once, before this call returns, and no dialog is
        // shown.
        if (missing.isEmpty()) {
            listener.onGranted(requestCode);
        } else {
            // Only the missing permissions are asked for. The answer comes back to the activity
            // with the same requestCode.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    /** Granted only when every permission asked for was granted. */
    public static void handleResult(Activity activity, int requestCode, String[] permissions,
                                    int[] grantResults, RecordListener listener) {
        // An empty result, as from an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        // Only the results are checked. The permission names are not.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onGranted(requestCode);
        } else {
            listener.onDenied(requestCode);
        }
    }
}
