/*
 * Watches the code field and keeps the login UI in step with it: the underline is gray when empty
 * and dark otherwise, and the login button is selected and clickable only when there is input and
 * a code has been sent.
 */
package com.zalbevia.student.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalbevia.student.R;

import org.apache.commons.lang.StringUtils;

class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;
    /**
     * Latest text from onTextChanged, which Android calls before afterTextChanged, so it is set by
     * the time it is read.
     */
    CharSequence text;

    LoginTextWatcher(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        this.text = charSequence;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (StringUtils.isEmpty(this.text.toString())) {
            this.activity.hasCodeInput = false;
            this.activity.codeLine.setBackgroundColor(this.activity.getResources().getColor(R.color.gray_b));
        } else {
            this.activity.hasCodeInput = true;
            this.activity.codeLine.setBackgroundColor(this.activity.getResources().getColor(R.color.black_d));
        }
        // Both flags are needed: typing before a code is sent leaves the button off until a text
        // change after codeSent becomes true.
        if (this.activity.hasCodeInput && this.activity.codeSent) {
            this.activity.loginButton.setSelected(true);
            this.activity.loginButton.setClickable(true);
            return;
        }
        this.activity.loginButton.setSelected(false);
        this.activity.loginButton.setClickable(false);
    }
}
