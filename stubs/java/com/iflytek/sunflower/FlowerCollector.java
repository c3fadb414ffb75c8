/*
 * Stands in for the iFlytek usage statistics collector (com.iflytek.sunflower, served by no
 * registry): no statistics are collected.
 */
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
