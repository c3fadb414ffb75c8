/*
 * Hides the soft keyboard when a registration field is touched, and reports the touch as handled
 * only when hiding didn't throw.
 */
package com.zalbevia.student.activity;

import android.view.MotionEvent;
import android.view.View;

class RegTouchListener implements View.OnTouchListener {

    final RegOrForgetPwdActivity.RegPagerAdapter holder;

    RegTouchListener(RegOrForgetPwdActivity.RegPagerAdapter holder) {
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
        return handled;
    }
}
