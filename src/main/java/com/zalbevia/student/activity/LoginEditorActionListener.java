/*
 * Submits the login when the soft keyboard's done action fires on the watched field.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.activity.submitLogin();
        }
        // Returning false even after submitting leaves the action unconsumed, so the system's
        // default handling for it still runs.
        return false;
    }
}
