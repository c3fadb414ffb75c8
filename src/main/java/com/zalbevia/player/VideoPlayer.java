package com.zalbevia.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;

import java.io.IOException;

/**
 * Video player over the platform MediaPlayer. The renderer builder opens the media on prepare;
 * a seek or play request made before that is applied once the media is prepared. The player is
 * also its own play/pause control.
 */
public class VideoPlayer {

    /** Message of handleMessage that carries the volume as a Float (0 mutes). */
    public static final int MSG_SET_VOLUME = 1;

    /**
     * Opens the media into the MediaPlayer of the given player.
     */
    public interface RendererBuilder {
        void buildRenderers(VideoPlayer player, MediaPlayer mediaPlayer) throws IOException;
    }

    private final RendererBuilder rendererBuilder;
    /**
     * Made with the player. After release it cannot be used again.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private boolean playWhenReady;
    private long pendingPosition;

    public VideoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
    }

    /**
     * Blocks the calling thread while the media opens. On failure the player stays unprepared and
     * keeps storing requests.
     */
    public void prepare() {
        try {
            rendererBuilder.buildRenderers(this, mediaPlayer);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e("VideoPlayer", "cannot open the video", e);
            return;
        }
        // Set only after prepare succeeds. The stored position and play request are then applied.
        prepared = true;
        seekTo(pendingPosition);
        setPlayWhenReady(playWhenReady);
    }

    /** A surface not created yet is skipped; the view sets it again once it exists. */
    public void setSurface(Surface surface) {
        // null detaches the video output. A surface that is not yet valid is ignored.
        if (surface == null || surface.isValid()) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && playWhenReady) {
            mediaPlayer.start();
        } else if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long positionMs) {
        pendingPosition = positionMs;
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public long getCurrentPosition() {
        // Before prepare, this is the last requested position, or 0 if none was requested.
        return prepared ? mediaPlayer.getCurrentPosition() : pendingPosition;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void start() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public VideoPlayer getPlayerControl() {
        return this;
    }

    public VideoPlayer getPlayer() {
        return this;
    }

    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_VOLUME) {
            try {
                // message must be a Float. The same level goes to both channels.
                mediaPlayer.setVolume((Float) message, (Float) message);
            } catch (IllegalStateException e) {
                throw new ExoPlaybackException(e);
            }
        }
    }

    public void release() {
        // Cleared first, so nothing afterwards treats the released MediaPlayer as ready.
        prepared = false;
        mediaPlayer.release();
    }
}
