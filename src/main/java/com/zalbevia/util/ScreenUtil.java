/*
 * Reads the current display width and height in pixels from the context's resource display
 * metrics.
 */
package com.zalbevia.util;

import android.content.Context;

public class ScreenUtil {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
