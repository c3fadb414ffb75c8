package com.zalbevia.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Opens a local media file's Uri for a VideoPlayer, and keeps that player so callers can send it
 * messages.
 */
public class ExtractorRendererBuilder implements VideoPlayer.RendererBuilder {
    private final Context context;
    private final Uri uri;
    public VideoPlayer player;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(VideoPlayer player, MediaPlayer mediaPlayer) throws IOException {
        // Kept so callers can reach the player, e.g. to send MSG_SET_VOLUME through handleMessage.
        this.player = player;
        // This only sets the source. VideoPlayer.prepare calls MediaPlayer.prepare afterwards.
        mediaPlayer.setDataSource(context, uri);
    }
}
