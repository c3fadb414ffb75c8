/*
 * Stands in for the Baidu location SDK's client (com.baidu.location, served by no registry). The
 * stand-in device has no receiver: its position is a setting, the fields latitude and longitude
 * (a test sets them; at start they come from the system properties location.latitude and
 * location.longitude). start() reports that position once to every listener on the main thread;
 * with no position set it reports nothing, like a device without a fix.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static Double latitude = readProperty("location.latitude");
    public static Double longitude = readProperty("location.longitude");

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Ignored, unlike Baidu's client, which applies the mode, coordinate type and scan span from
     * it.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        if (latitude == null || longitude == null) {
            return;
        }
        final BDLocation location = new BDLocation(latitude, longitude);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static Double readProperty(String name) {
        String value = System.getProperty(name);
        return value == null ? null : Double.valueOf(value);
    }
}
