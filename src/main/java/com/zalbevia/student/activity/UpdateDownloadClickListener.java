/*
 * Confirm handler of the update dialog: it marks the owner as downloading, shows a toast and
 * starts the download through the account API.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.UpdateCheckResponse;

class UpdateDownloadClickListener implements View.OnClickListener {
    final UpdateCheckCallback parent;
    final UpdateCheckResponse response;

    UpdateDownloadClickListener(UpdateCheckCallback parent, UpdateCheckResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        parent.owner.downloading = true;
        parent.owner.showToast("正在为您下载新的版本");
        // Any throwable from downloadUpdate is caught and shown as a toast. downloading stays true
        // in that case, so later checks still skip the dialog.
        try {
            parent.owner.accountApi.downloadUpdate(response);
        } catch (Throwable e) {
            parent.owner.showToast("下载出错");
        }
    }
}
