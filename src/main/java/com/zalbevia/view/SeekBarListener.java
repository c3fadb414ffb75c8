package com.zalbevia.view;

import android.widget.SeekBar;

/**
 * Dragging the seek bar holds the progress timer; letting go seeks there, plays on and posts the
 * new position.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoView view;

    SeekBarListener(VideoView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the timer while dragging keeps ticks from moving the thumb under the finger.
        view.cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's progress is passed unchanged, so the bar's range must be in the units seekTo
        // expects.
        view.seekTo(seekBar.getProgress());
        view.postCurrentPosition();
    }
}
