/*
 * Handles the answer to the mall login request. The progress indicator is hidden first in both
 * cases. Then either the returned URL is loaded into the web view, or the error is reported and a
 * no-network view with a refresh action appears.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.DuiBaAutoLoginResponse;

/**
 * Loads the signed mall address; a failure offers a retry.
 */
class CreditAutoLoginCallback implements ResponseCallback<DuiBaAutoLoginResponse> {
    final DuiBaCreditActivity activity;

    CreditAutoLoginCallback(DuiBaCreditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DuiBaAutoLoginResponse response) {
        activity.hideProgress();
        activity.webView.loadUrl(response.url);
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        activity.hideProgress();
        activity.accountApi.handleError(e, throwable);
        activity.showRetryView(R.drawable.bg_nonenet, new CreditRefreshClickListener(activity));
    }
}
