package com.zalbevia.util;

import java.util.Calendar;

public class DateUtil {

    /** Today's day of the week: 1 is Sunday ... 7 is Saturday. */
    public static int getDayOfWeek() {
        // Uses the device's default time zone, so the day changes at local midnight.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }
}
