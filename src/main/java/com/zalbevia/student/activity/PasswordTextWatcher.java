/*
 * Watches the field it is attached to. Non-empty text sets loginEnabled, and the login button is
 * selected and clickable only while the field has text and a code has been sent.
 */
package com.zalbevia.student.activity;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.commons.lang.StringUtils;

class PasswordTextWatcher implements TextWatcher {
    CharSequence text;
    final FastLoginActivity activity;

    PasswordTextWatcher(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saved for afterTextChanged, which runs after this callback for the same edit.
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isEmpty(text.toString())) {
            // This is rechecked on every edit, so clearing the field disables login even after a
            // code was sent.
            activity.loginEnabled = false;
        } else {
            activity.loginEnabled = true;
        }
        // codeSent is set by SendCodeCallback. Before that, login stays disabled whatever
        // the field holds.
        if (activity.loginEnabled && activity.codeSent) {
            activity.loginButton.setSelected(true);
            activity.loginButton.setClickable(true);
        } else {
            activity.loginButton.setSelected(false);
            activity.loginButton.setClickable(false);
        }
    }
}
