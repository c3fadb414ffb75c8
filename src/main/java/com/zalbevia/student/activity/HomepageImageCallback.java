package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.DownloadListener;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.manager.AppInfo;
import com.zalbevia.student.response.HomepageImageResponse;

import org.apache.commons.lang.StringUtils;

import java.io.File;

/**
 * Fetches the splash image for the next start: the picture is downloaded, then the answer is
 * stored with its local path. A failure leaves the stored image as it was.
 */
class HomepageImageCallback implements ResponseCallback<HomepageImageResponse>, DownloadListener {
    final AdActivity activity;
    HomepageImageResponse response;

    HomepageImageCallback(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HomepageImageResponse response) {
        // A null response or an empty image URL leaves the stored image untouched.
        if (response == null || StringUtils.isEmpty(response.imgUrl))
            return;
        // Kept so onSuccess(File) can store this same response once the download ends.
        this.response = response;
        // The name comes from the URL's hash in hex, so the same URL maps to the same file: hash
        // 255 gives homepage_ff, and hash -1 gives homepage_ffffffff.
        response.path = AppInfo.getFilesDirPath() + "homepage_" + Integer.toHexString(response.imgUrl.hashCode());
        activity.accountApi.downloadFile(response.imgUrl, response.path, false, this);
    }

    @Override
    public void onSuccess(File file) {
        // The response is stored only after the file exists, so the stored path never points to a
        // missing download.
        activity.sessionManager.setHomepageImage(response);
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
    }

    @Override
    public void onProgress(float progress) {
    }
}
