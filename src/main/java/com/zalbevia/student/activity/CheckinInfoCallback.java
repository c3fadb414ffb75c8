/*
 * Handles the check-in info request. On success it stores the response, shows the content and
 * draws the week's sign state. On failure it hides the progress and shows the no-network screen
 * only if nothing has loaded before.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.CheckinInfoResponse;

class CheckinInfoCallback implements ResponseCallback<CheckinInfoResponse> {

    final CheckInActivity activity;

    CheckinInfoCallback(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CheckinInfoResponse data) {
        // The response is saved first; a later failure then sees it and leaves the loaded content
        // in place.
        activity.response = data;
        activity.container.setVisibility(View.VISIBLE);
        activity.hideProgress();
        // updateSignView reads this list, so the list is set before it is called.
        activity.checkinInfos = data.checkinInfoList;
        activity.updateSignView();
    }

    @Override
    public void onFailure(BaseException error, Throwable debugInfo) {
        activity.hideProgress();
        activity.networkManager.handleError(error, debugInfo);
        if (activity.response == null) {
            activity.showNoNetwork();
        }
    }

}
