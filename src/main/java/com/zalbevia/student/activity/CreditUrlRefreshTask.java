/*
 * Runnable that reports the WebView's current URL to the static refreshListener shared through
 * DuiBaCreditActivity.
 */
package com.zalbevia.student.activity;

class CreditUrlRefreshTask implements Runnable {
    final DuiBaCreditActivity activity;

    CreditUrlRefreshTask(DuiBaCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DuiBaCreditActivity.refreshListener.onRefresh(activity.webView, activity.webView.getUrl());
    }
}
