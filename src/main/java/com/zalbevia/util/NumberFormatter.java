package com.zalbevia.util;

import java.util.Locale;

public class NumberFormatter {

    /** Counts from ten thousand on read in 万 with one decimal, e.g. 12345 reads "1.2万". */
    public static String format(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Locale.US keeps '.' as the decimal mark. Example: 15000 reads "1.5万", and 99999 rounds
        // to "10.0万".
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }
}
