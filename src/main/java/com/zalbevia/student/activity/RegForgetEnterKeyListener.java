/*
 * Submits the forgotten-password form when Enter is pressed.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

class RegForgetEnterKeyListener implements View.OnKeyListener {

    final RegOrForgetPwdActivity.RegPagerAdapter holder;

    RegForgetEnterKeyListener(RegOrForgetPwdActivity.RegPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter's key-down submits and consumes the event. Enter's key-up and every other key
        // return false, so typing is not blocked.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

            holder.activity.submitForm();
            return true;
        }
        return false;
    }
}
