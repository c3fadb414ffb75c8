/*
 * Toggles the video's control footer on each finger press, hiding it when visible and showing it
 * otherwise.
 */
package com.zalbevia.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the video shows or hides the control footer.
 */
class VideoTouchListener implements View.OnTouchListener {
    final VideoView view;

    VideoTouchListener(VideoView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.footer.getVisibility() == View.VISIBLE) {
                view.hideFooter();
            } else {
                view.showFooter();
            }
        }
        // Returning true consumes every event, so the view's own touch handling never runs.
        return true;
    }
}
