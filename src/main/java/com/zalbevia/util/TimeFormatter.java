package com.zalbevia.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats play positions, durations and dates; also the MD5 text encoding and a file copy.
 */
public class TimeFormatter {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    /**
     * A value shorter than a day is a play position or duration in milliseconds and reads "mm:ss"
     * (or "h:mm:ss"); a larger one is a point in time and reads "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long millis) {
        // A value of exactly ONE_DAY already reads as a date, so this is the first value that is
        // not a duration.
        if (millis >= ONE_DAY) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
        }
        // Negative values read as "00:00"; leftover milliseconds are dropped, e.g. 3,725,999 →
        // 3725 s → "1:02:05".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Under an hour both fields are padded to two digits, e.g. 65,000 → "01:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes the byte unsigned, so each byte gives exactly two hex digits and
                // the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies from to to, replacing it; false when the copy fails. */
    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // An existing target is truncated and overwritten.
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            // With a non-empty buffer a file read returns at least one byte or -1, so the loop
            // ends only at end of file.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
