/*
 * Stands in for the Baidu location SDK's listener (com.baidu.location, served by no registry).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int code);
}
