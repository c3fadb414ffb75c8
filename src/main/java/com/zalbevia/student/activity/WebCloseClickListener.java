/*
 * Closes the web view screen at once, skipping any WebView history the back button would step
 * through first.
 */
package com.zalbevia.student.activity;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener {
    final LexueWebViewActivity activity;

    WebCloseClickListener(final LexueWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
