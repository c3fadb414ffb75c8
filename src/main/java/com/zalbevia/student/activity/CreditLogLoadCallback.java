/*
 * Handles the result of loading the credit log for NoticeListActivity. It fills the shared adapter
 * on success and switches the state view to content on success or to error on failure.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.CreditLogResponse;

class CreditLogLoadCallback implements ResponseCallback<CreditLogResponse> {

    final NoticeListActivity activity;

    CreditLogLoadCallback(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CreditLogResponse result) {
        // addAll appends, so entries already in the adapter stay. notifyDataSetChanged is what
        // makes the list redraw with the new rows.
        activity.adapter.addAll(result.creditLogList);
        activity.adapter.notifyDataSetChanged();
        activity.stateView.showContent();
    }

    @Override
    public void onFailure(BaseException error, Throwable e) {
        // The API's error handler runs before the error state is shown. The adapter is left
        // untouched on failure.
        activity.accountApi.handleError(error, e);
        activity.stateView.showError();
    }
}
