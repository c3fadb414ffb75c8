package com.zalbevia.view;

import android.view.View;

/**
 * The play button plays or pauses; its selected state means playing.
 */
class PlayClickListener implements View.OnClickListener {
    final VideoView view;

    PlayClickListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Only the selected state is consulted, so it must be kept in step with the player for the
        // toggle to be right.
        if (view.playButton.isSelected()) {
            view.pausePlayback();
        } else {
            view.play();
        }
    }
}
