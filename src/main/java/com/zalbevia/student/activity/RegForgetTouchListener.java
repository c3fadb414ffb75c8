/*
 * Hides the soft keyboard on touch. The touch is consumed only when hiding succeeds.
 */
package com.zalbevia.student.activity;

import android.view.MotionEvent;
import android.view.View;

class RegForgetTouchListener implements View.OnTouchListener {

    final RegOrForgetPwdActivity.RegPagerAdapter holder;

    RegForgetTouchListener(RegOrForgetPwdActivity.RegPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        try {
            holder.activity.hideKeyboard();
            handled = true;
        } catch (Exception e) {
        }
        // If hideKeyboard throws, handled stays false and the touch passes on to the view.
        return handled;
    }
}
