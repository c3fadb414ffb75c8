package com.zalbevia.student;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.MediaExtractor;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part that the host (Robolectric) lacks: it has no microphone, camera, surface or
 * media decoder. A recorder that writes a small file where the app asked, media that reports a
 * duration, surfaces that get created, and media files that read as one track whose codec passes
 * the bytes through. No app logic. Tests and the start use
 * {@code @Config(shadows = {Device.Recorder.class, Device.Extractor.class})}
 * and call {@link #install()} before each run.
 */
public class Device {

    /** A medium lasts this long (ms), a PCM WAV as long as its header says. */
    public static final int DURATION = 1000;

    /**
     * Files shorter than 44 bytes fail readFully and fall back to DURATION. The recorder's 2048
     * zero bytes fail the header check and fall back as well.
     */
    static int duration(String path) {
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(path, "r")) {
            byte[] h = new byte[44];
            f.readFully(h);
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(h).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // In the 44-byte WAV header, offset 28 holds the byte rate and offset 40 the data
            // size. 88200 data bytes at 88200 bytes/s give 1000 ms. The multiply is done in long
            // so large data sizes do not overflow int.
            if (b.getInt(0) == 0x46464952 && b.getInt(28) > 0) {
                return (int) (b.getInt(40) * 1000L / b.getInt(28));
            }
        } catch (IOException e) {
            // not a readable WAV
        }
        return DURATION;
    }

    public static void install() {
        // the person using the device has allowed what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                try {
                    // The path is read from DataSource's private field. If that field is not
                    // found, every medium lasts DURATION.
                    java.lang.reflect.Field path = DataSource.class.getDeclaredField("dataSource");
                    path.setAccessible(true);
                    return new ShadowMediaPlayer.MediaInfo(duration((String) path.get(source)), 0);
                } catch (ReflectiveOperationException e) {
                    return new ShadowMediaPlayer.MediaInfo(DURATION, 0);
                }
            }
        });
        // The codec copies input to output unchanged. Equal buffer sizes let a full input always
        // fit the output.
        ShadowMediaCodec.CodecConfig copy = new ShadowMediaCodec.CodecConfig(8192, 8192, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override
            public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
                out.put(in);
            }
        });
        // One codec object serves both decoding and encoding AAC.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, copy);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, copy);
    }

    /**
     * The set is static, so it lasts for the whole JVM, across screens.
     */
    private static final Set<SurfaceHolder> created = new HashSet<>();

    /** Creates the surface of every shown SurfaceView under root, once per holder, as a display would. */
    public static void surfaces(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf((SurfaceView) root)).getFakeSurfaceHolder();
            // add returns false for a holder already seen, so its callbacks run once.
            if (created.add(holder)) {
                // The callbacks are copied first, so a callback may add or remove callbacks while
                // they are called.
                for (SurfaceHolder.Callback callback : new HashSet<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, 0, 320, 240);
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                surfaces(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /** Draws the window once, as a display's frame would, so that running scrolls advance. */
    public static void draw(View root) {
        // The bitmap is at least 1x1, so a window of zero size can still be drawn.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** The camera app: it takes a small photo into the file the app named (EXTRA_OUTPUT). */
    public static void camera(android.content.Intent intent) throws IOException {
        // EXTRA_OUTPUT must be a Uri whose path is a writable file.
        android.net.Uri out = intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.rgb(200, 120, 60));
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
    }

    /** A microphone/camera recorder: it creates its file on start, and what it "records" is 2 KB of silence. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            try {
                // Start leaves an empty file there, replacing any earlier one.
                new FileOutputStream(getOutputPath()).close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                // Stop writes 2048 zero bytes with no WAV header, so duration() gives DURATION.
                out.write(new byte[2048]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** An .mp4 reads as one video track, any other file as one AAC track holding the file's bytes. */
    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            MediaFormat format;
            // Only the file name's ending decides the format. The content is never inspected.
            if (path.endsWith(".mp4")) {
                format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
            } else {
                format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
            }
            // KEY_DURATION is in microseconds: 1000 ms gives 1,000,000 µs.
            format.setLong(MediaFormat.KEY_DURATION, DURATION * 1000L);
            try {
                byte[] data = Files.readAllBytes(new File(path).toPath());
                // An empty file still gets a 2-byte sample. A file that cannot be read is rejected
                // with IllegalArgumentException.
                addTrack(DataSource.toDataSource(path), format, data.length > 0 ? data : new byte[2]);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
            super.setDataSource(path);
        }
    }
}
