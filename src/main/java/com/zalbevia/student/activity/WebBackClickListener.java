/*
 * Back button for the web view screen: steps back through the WebView history while it has earlier
 * pages and finishes the activity only once none are left.
 */
package com.zalbevia.student.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final LexueWebViewActivity activity;

    WebBackClickListener(final LexueWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
