/*
 * Swallows Enter key-down events by returning true, so the view does not act on them. Every other
 * key event returns false and is handled normally.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final FastLoginActivity activity;

    EnterKeyListener(FastLoginActivity activity) {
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
