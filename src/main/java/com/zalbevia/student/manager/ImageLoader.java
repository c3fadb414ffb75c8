package com.zalbevia.student.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.zalbevia.util.ImageUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads images into ImageViews through Universal Image Loader (cached in memory and on disk), and
 * prepares the student's portrait for upload.
 */
public class ImageLoader {

    /** Side in pixels of the square portrait that is uploaded. */
    private static final int PORTRAIT_SIZE = 300;

    /**
     * Created lazily. getInstance is synchronized, so only one instance is ever made.
     */
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * The library is set up on first use with the application context of the view.
     */
    private static com.nostra13.universalimageloader.core.ImageLoader loader(Context context) {
        // The library's own singleton is set up only once. Later calls skip init and keep the
        // first configuration.
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            // The application context is passed so the library keeps no reference to an activity.
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).defaultDisplayImageOptions(options).build());
        }
        return loader;
    }

    /** Shows the image at a URL. */
    public void display(String url, ImageView imageView) {
        loader(imageView.getContext()).displayImage(url, imageView);
    }

    /**
     * The aliases below all do the same as display(url, imageView). None of them changes size or
     * options.
     */
    public void displayImage(String url, ImageView imageView) { display(url, imageView); }

    public void loadImage(String url, ImageView imageView) { display(url, imageView); }

    public void load(String url, ImageView imageView) { display(url, imageView); }

    public void displayPortrait(String url, ImageView imageView) { display(url, imageView); }

    public void displayLandscape(String url, ImageView imageView) { display(url, imageView); }

    public void loadLandscapeImage(String url, ImageView imageView) { display(url, imageView); }

    /** Shows a local image file. */
    public void display(Context context, String path, ImageView imageView) {
        // A plain path is turned into a file URI, the form the library loads local images from.
        loader(context).displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageView);
    }

    public void displayLocal(Context context, String path, ImageView imageView) { display(context, path, imageView); }

    public void loadLocalImage(Context context, String path, ImageView imageView) { display(context, path, imageView); }

    public void load(Context context, String path, ImageView imageView) { display(context, path, imageView); }

    /** Where the camera or the album pick writes the chosen portrait. */
    public String getTempPortraitPath() {
        return AppInfo.getCacheDirPath() + "portrait_temp.jpg";
    }

    /** Where processPortrait writes the portrait to upload. */
    public String getPortraitUploadPath() {
        return AppInfo.getCacheDirPath() + "portrait.jpg";
    }

    /**
     * Crops the image at path to its centre square, scales it down to PORTRAIT_SIZE and writes it
     * as JPEG to getPortraitUploadPath().
     */
    public void processPortrait(String path) {
        Point bounds = ImageUtil.getImageSize(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, so the decoded short side stays
        // at least PORTRAIT_SIZE. For example, 1200x900 gives 900/300 = 3, the decoder uses 2 and
        // the result is 600x450. Images smaller than 300 give 0, which is raised to 1.
        options.inSampleSize = Math.max(1, Math.min(bounds.x, bounds.y) / PORTRAIT_SIZE);
        Bitmap source = BitmapFactory.decodeFile(path, options);
        // When decoding fails, any portrait.jpg written earlier is left unchanged.
        if (source == null) {
            Log.e("ImageLoader", "cannot decode " + path);
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // Centre crop. For 600x450 the side is 450 and the x offset is (600-450)/2 = 75.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // Small images are never enlarged. A 150-pixel square stays 150.
        int size = Math.min(side, PORTRAIT_SIZE);
        Bitmap portrait = Bitmap.createScaledBitmap(square, size, size, true);
        // Overwrites the previous upload file.
        try (FileOutputStream out = new FileOutputStream(getPortraitUploadPath())) {
            portrait.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("ImageLoader", "cannot write the portrait", e);
        }
    }
}
