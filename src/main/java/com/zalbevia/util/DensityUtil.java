package com.zalbevia.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zalbevia.view.pulllistview.PullListView;

/**
 * dp to pixel conversion, coloured text and the repeated-tap filter.
 */
public class DensityUtil {

    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * Starting at minus the interval lets the first tap through even when elapsedRealtime is still
     * below 500 just after boot.
     */
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    public static int dpToPx(Context context, float dp) {
        return PullListView.dpToPx(context, dp);
    }

    /** The whole text in the given colour. */
    public static SpannableString getColoredText(String text, int color) {
        SpannableString span = new SpannableString(text);
        // Empty text gives a span from 0 to 0.
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** True when the previous accepted tap was less than FAST_CLICK_INTERVAL ago. */
    public static boolean isFastClick() {
        // elapsedRealtime is not moved by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        // Rejected taps do not move lastClickTime, so continuous tapping passes one tap every 500
        // ms. The filter is shared by all views.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
