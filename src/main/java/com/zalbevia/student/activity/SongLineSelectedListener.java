package com.zalbevia.student.activity;

import com.zalbevia.view.lrcview.LrcLine;
import com.zalbevia.view.lrcview.LrcListener;

/**
 * A lyric line dragged into place moves the song to the start of that line.
 */
class SongLineSelectedListener implements LrcListener.LineSelectedListener {
    final SongActivity activity;

    SongLineSelectedListener(SongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLineSelected(int targetRow, LrcLine line) {
        // line.time is cast to int. Position is stored before seeking so updateProgress reads the
        // new value.
        activity.position = (int) line.time;
        activity.audioFileManager.seekTo(activity.position);
        activity.updateProgress();
    }
}
