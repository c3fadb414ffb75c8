/*
 * Forwards each page title the WebView reports, together with the view, to the credit activity's
 * onReceivedWebTitle.
 */
package com.zalbevia.student.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditChromeClient extends WebChromeClient {
    final DuiBaCreditActivity activity;

    CreditChromeClient(DuiBaCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webview, String title) {
        activity.onReceivedWebTitle(webview, title);
    }
}
