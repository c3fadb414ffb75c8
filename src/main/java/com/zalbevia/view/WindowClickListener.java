package com.zalbevia.view;

import android.view.View;

import com.zalbevia.student.activity.VideoActivity;

/**
 * The window button pauses the inline video and continues it full screen from the same position;
 * VideoActivity hands the position back to this view when it closes.
 */
class WindowClickListener implements View.OnClickListener {
    final VideoView view;

    WindowClickListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Both values are read before pausePlayback, which changes the playing state.
        boolean playing = view.player != null && view.player.isPlaying();
        // Without a player, startPosition is passed on instead.
        long position = view.player != null ? view.player.getCurrentPosition() : view.startPosition;
        view.pausePlayback();
        // Registered before the activity starts so VideoActivity can hand the position back to
        // this view.
        VideoActivity.setSharedVideoView(view);
        VideoActivity.startAtPosition(view.context, view.mediaUrl, position, playing);
    }
}
