/*
 * Touch listener that reports every touch as handled, so the view it is set on swallows all
 * touches.
 */
package com.zalbevia.student.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final BaseActivity owner;

    ConsumeTouchListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
