/*
 * Receives string values through the ValueCallback interface and forwards each one unchanged to
 * handleValue, the single place to act on them.
 */
package com.zalbevia.student.activity;

import android.webkit.ValueCallback;

class CreditValueCallback implements ValueCallback<String> {
    final DuiBaCreditActivity activity;

    CreditValueCallback(DuiBaCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String s) {
        handleValue(s);
    }

    public void handleValue(String s) {
    }
}
