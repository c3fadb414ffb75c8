package com.zalbevia.util;

import android.graphics.BitmapFactory;
import android.graphics.Point;

public class ImageUtil {

    /** Width and height of the image file, read without decoding its pixels. */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read. No bitmap is returned, and a file that cannot be read leaves -1
        // in both fields.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }
}
