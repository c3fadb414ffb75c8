/*
 * Watches the captcha field. A non-empty value sets captchaValid, and the SMS button works only
 * when both that flag and smsEnabled, which PhoneTextWatcher keeps, are true.
 */
package com.zalbevia.student.activity;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.commons.lang.StringUtils;

class CodeTextWatcher implements TextWatcher {
    CharSequence text;
    final FastLoginActivity activity;

    CodeTextWatcher(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saved for afterTextChanged, which Android calls after this callback for the same edit.
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isEmpty(text.toString())) {
            activity.captchaValid = false;
        } else {
            activity.captchaValid = true;
        }
        // PhoneTextWatcher applies the same rule, so an edit in either field recomputes the
        // button.
        if (activity.smsEnabled && activity.captchaValid) {
            activity.smsButton.setSelected(true);
            activity.smsButton.setClickable(true);
        } else {
            activity.smsButton.setSelected(false);
            activity.smsButton.setClickable(false);
        }
    }
}
