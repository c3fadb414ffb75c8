/*
 * Handles the share info reply for the timeline button. On failure it hides loading and passes the
 * error on. On success it creates and registers a WeChat API client and shares the URL, title and
 * description with the share logo bitmap.
 */
package com.zalbevia.student.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbevia.util.ShareHelper;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.manager.AppInfo;
import com.zalbevia.student.response.ShareInfoResponse;

class ShareTimelineResponseCallback implements ResponseCallback<ShareInfoResponse> {
    final ShareTimelineClickListener owner;

    ShareTimelineResponseCallback(ShareTimelineClickListener owner) {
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
        // Passes true where the other share callback passes false; a refused share shows a long
        // Toast directly instead of calling showMessage.
        if (!ShareHelper.share(wxApi, data.url, true, bmp, data.title, data.desc)) {
            Toast.makeText(owner.activity, "你的手机暂不支持分享", Toast.LENGTH_LONG).show();
        }
    }
}
