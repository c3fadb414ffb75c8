/*
 * Handles the result of an update check and hides the progress in every outcome. With no update,
 * or an empty download address, it shows a toast only when showIfLatest is set. With an update, it
 * offers a dialog whose confirm starts the download, unless a download is already running.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.UpdateCheckResponse;

import org.apache.commons.lang.StringUtils;

class UpdateCheckCallback implements ResponseCallback<UpdateCheckResponse> {
    final BaseActivity owner;
    final boolean showIfLatest;

    UpdateCheckCallback(BaseActivity owner, boolean showIfLatest) {
        this.owner = owner;
        this.showIfLatest = showIfLatest;
    }

    @Override
    public void onSuccess(UpdateCheckResponse response) {
        owner.hideProgress();
        // An empty address counts as no update, so the dialog is never offered without something
        // to download.
        if (!response.hasUpdate || StringUtils.isEmpty(response.downloadAddress)) {
            if (showIfLatest) {
                owner.showToast("当前已经是最新版本");
            }
        } else {
            // UpdateDownloadClickListener sets downloading, so later checks made during a download
            // show no second dialog.
            if (!owner.downloading) {
                owner.showDialog("检测到新的版本", null, response.updateDetail, new UpdateDownloadClickListener(this, response), null);
            }
        }
    }

    @Override
    public void onFailure(BaseException e, Throwable error) {
        owner.hideProgress();
        owner.accountApi.handleError(e, error);
    }
}
