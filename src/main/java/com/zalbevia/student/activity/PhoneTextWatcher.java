/*
 * Records in smsEnabled whether the phone field has text, then recomputes the SMS button from that
 * flag and captchaValid.
 */
package com.zalbevia.student.activity;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.commons.lang.StringUtils;

//监听手机输入框
//当手机号和图片验证码都不为空时才可以做下一步
class PhoneTextWatcher implements TextWatcher {
    CharSequence text;
    final FastLoginActivity activity;

    PhoneTextWatcher(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Read in afterTextChanged, and Android calls onTextChanged first, so the field is set by
        // then.
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.isEmpty(text.toString())) {
            activity.smsEnabled = false;
        } else {
            activity.smsEnabled = true;
        }
        // Selected and clickable always change together. For example, a filled phone field with an
        // empty captcha leaves the button both unselected and unclickable.
        if (activity.smsEnabled && activity.captchaValid) {
            activity.smsButton.setSelected(true);
            activity.smsButton.setClickable(true);
        } else {
            activity.smsButton.setSelected(false);
            activity.smsButton.setClickable(false);
        }
    }
}
