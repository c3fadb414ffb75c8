/*
 * Play/pause toggle for the song screen. Idle audio gets its progress refreshed and the song
 * started; playing audio gets the cover spin cancelled, audio paused and the timer stopped. Either
 * branch posts a PlayStateChangedEvent.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.event.media.PlayStateChangedEvent;
import com.zalbevia.student.manager.EventBus;

class SongPlayToggleClickListener implements View.OnClickListener {

    final SongActivity activity;

    SongPlayToggleClickListener(SongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flipped first, but the branch below follows the audio manager, not this selected state.
        activity.playButton.setSelected(!activity.playButton.isSelected());
        if (!activity.audioFileManager.isPlaying()) {
            activity.updateProgress();
            activity.playSong();
            EventBus.getInstance().post(new PlayStateChangedEvent());
        } else {
            activity.rotationAnimator.cancel();
            activity.coverImage.clearAnimation();
            activity.audioFileManager.pause();
            activity.stopTimer();
            EventBus.getInstance().post(new PlayStateChangedEvent());
        }
    }
}
