/*
 * Every touch resets the idle time. Each press toggles the active flag, showing the controls when
 * it turns on and hiding them when it turns off.
 */
package com.zalbevia.student.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
    final VideoActivity activity;

    VideoTouchListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.idleTime = 0L;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.active = !activity.active;
            if (activity.active) {
                // The hide timer starts only while playing, so a paused video keeps its controls
                // on screen.
                if (activity.player.getPlayer().isPlaying()) {
                    activity.startHideTimer();
                }
                activity.showControls();
            } else {
                activity.hideControls();
            }
        }
        // Returning true consumes every event, so the later events of the same gesture keep coming
        // to this listener.
        return true;
    }
}
