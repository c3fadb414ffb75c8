package com.zalbevia.student.activity;

import android.widget.SeekBar;

import com.zalbevia.util.TimeFormatter;

class SongSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SongActivity activity;

    SongSeekBarListener(SongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        activity.curTimeText.setText(TimeFormatter.formatTime(i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.stopTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The position is set before seekTo and startTimer, so the next tick continues from the
        // dragged point rather than the old one.
        activity.position = seekBar.getProgress();
        activity.audioFileManager.seekTo(activity.position);
        if (activity.audioFileManager.isPlaying()) {
            activity.startTimer();
        }
        activity.updateProgress();
        activity.syncLyrics();
    }
}
