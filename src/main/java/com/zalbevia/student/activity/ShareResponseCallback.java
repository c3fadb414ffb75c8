/*
 * Handles the share info reply for the share button. Failure hides loading and passes the error
 * on. Success creates and registers a WeChat API client and shares the URL, title and description
 * with the share logo bitmap.
 */
package com.zalbevia.student.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbevia.util.ShareHelper;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.AppInfo;
import com.zalbevia.student.response.ShareInfoResponse;

class ShareResponseCallback implements ResponseCallback<ShareInfoResponse> {
    final ShareClickListener owner;

    ShareResponseCallback(ShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        owner.activity.hideLoading();
        owner.activity.api.handleError(e, t);
    }

    @Override
    public void onSuccess(ShareInfoResponse data) {
        owner.activity.hideLoading();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(owner.activity, AppInfo.getWxAppId(owner.activity));
        wxApi.registerApp(AppInfo.getWxAppId(owner.activity));
        Bitmap bmp = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.share_logo);
        // The false argument is what separates this from the timeline share, which passes true; a
        // false result from the helper shows a not-supported message.
        if (!ShareHelper.share(wxApi, data.url, false, bmp, data.title, data.desc)) {
            owner.activity.showMessage("你的手机暂不支持分享");
        }
    }
}
