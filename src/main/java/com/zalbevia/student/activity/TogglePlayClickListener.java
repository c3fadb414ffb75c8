package com.zalbevia.student.activity;

import android.view.View;

/**
 * Steps back one page, ignored while auto-playing.
 */
class TogglePlayClickListener implements View.OnClickListener {

    final HorizontalReadActivity activity;

    TogglePlayClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.autoPlaying) {
            // When a previous page exists and the current page is done, it only marks the button
            // selected.
            if (!activity.pageManager.hasPrevious() || !activity.pageManager.isCurrentPageDone()) {
                activity.prevButton.setSelected(false);
                // Audio is stopped before moving so the old page's sound does not continue.
                activity.audioPlayer.stop();
                activity.pageManager.moveToPrevious();
                activity.playAudio();
                activity.refresh();
            } else {
                activity.prevButton.setSelected(true);
            }
        }
    }

}
