package com.zalbevia.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;

/**
 * Opens a media Uri (a local file or a URL fetched with the user agent) for a VideoPlayer, and
 * keeps that player so callers can send it messages.
 */
public class ExtractorRendererBuilder implements VideoPlayer.RendererBuilder {
    private final Context context;
    private final String userAgent;
    private final Uri uri;
    public VideoPlayer player;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(VideoPlayer player, MediaPlayer mediaPlayer) throws IOException {
        this.player = player;
        mediaPlayer.setDataSource(context, uri, Collections.singletonMap("User-Agent", userAgent));
    }
}
