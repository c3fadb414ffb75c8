/*
 * Consumes Enter key-down events by returning true, so they go no further. Every other key event
 * returns false for normal handling.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

class PasswordEnterKeyListener implements View.OnKeyListener {
    final FastLoginActivity activity;

    PasswordEnterKeyListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return false;
    }
}
