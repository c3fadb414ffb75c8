/*
 * Blocks touches on its view until the fragment is ready: returning true consumes the event, so
 * the view never receives it.
 */
package com.zalbevia.student.fragment;

import android.view.MotionEvent;
import android.view.View;

class ClickReadTouchListener implements View.OnTouchListener {
    final ClickReadFragment fragment;

    ClickReadTouchListener(ClickReadFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return !fragment.ready;
    }
}
