/*
 * Lets the user scrub the video with the seek bar. The time label follows the bar, the position
 * timer pauses while dragging, and on release the player seeks to the bar's position.
 */
package com.zalbevia.student.activity;

import android.widget.SeekBar;

import com.zalbevia.util.TimeFormatter;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoActivity activity;

    VideoSeekBarListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean fromTouch) {
        // fromTouch is not checked, so changes set from code also update the label.
        activity.currentTimeView.setText(TimeFormatter.formatTime(position));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.stopPositionTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.idleTime = 0L;
        // The timers restart only if the player is playing; a paused video gets just the seek and
        // the progress update.
        if (activity.player.getPlayer().isPlaying()) {
            activity.startHideTimer();
            activity.startPositionTimer();
        }
        // playPosition is set from the bar before the seek, so the position timer counts on from
        // the new point.
        activity.playPosition = seekBar.getProgress();
        activity.player.seekTo(activity.playPosition);
        activity.updateProgress();
    }
}
