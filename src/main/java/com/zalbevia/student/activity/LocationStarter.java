package com.zalbevia.student.activity;

import android.os.Handler;

import com.baidu.location.LocationClient;
import com.zalbevia.util.PermissionHelper.RecordListener;

/**
 * The book list starts a location client right away; if it fails, the book list loads without
 * province tags.
 */
class LocationStarter implements RecordListener {

    final BookListActivity activity;
    final Handler handler;

    LocationStarter(BookListActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onGranted(int times) {

        // A fresh client replaces any earlier one; options must be set before start.
        activity.locationClient = new LocationClient(activity.getApplicationContext());
        activity.setLocationOptions();
        activity.locationClient.registerLocationListener(new LocationReceiver(this));
        activity.locationClient.start();
    }

    @Override
    public void onDenied(int times) {
       // Posted through the handler so the book list reloads on the handler's thread.
       handler.post(new LocationErrorTask(this));
    }

}
