/*
 * Receives a location fix. It asks for the tag list of the province at those coordinates, then
 * stops the location client so no more fixes arrive.
 */
package com.zalbevia.student.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {

    final LocationStarter starter;

    LocationReceiver(LocationStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {

        starter.activity.networkManager.getProvinceTagList(
                location.getLatitude(),
                location.getLongitude(),
                new ProvinceTagCallback(this));

        // The client is stopped right after the first fix, so the request runs only once.
        starter.activity.locationClient.stop();
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
        // Hotspot messages are only logged.
        Log.i("BaiduLocationApiDem", s);
    }

}
