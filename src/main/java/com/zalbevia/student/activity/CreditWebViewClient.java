/*
 * Delegates every URL-loading decision to the credit activity. A true result from
 * shouldOverrideUrl stops the WebView from loading that URL itself.
 */
package com.zalbevia.student.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreditWebViewClient extends WebViewClient {
    final DuiBaCreditActivity activity;

    CreditWebViewClient(DuiBaCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.shouldOverrideUrl(view, url);
    }
}
