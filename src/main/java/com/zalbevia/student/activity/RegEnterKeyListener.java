/*
 * Requests an SMS code when Enter is pressed in a registration field.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

class RegEnterKeyListener implements View.OnKeyListener {

    final RegOrForgetPwdActivity.RegPagerAdapter holder;

    RegEnterKeyListener(RegOrForgetPwdActivity.RegPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter acts, so one press sends one request. The matching key-up and
        // all other keys return false and pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

            holder.activity.requestSmsCode();
            return true;
        }
        return false;
    }
}
