/*
 * Stands in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk, served by no registry): a client of
 * no real WeChat app. sendReq records each request in sentRequests and reports it sent;
 * handleIntent reads an answer put in the intent as the extras "errCode" and "errStr".
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {

    /** Every request sent by any client, oldest first. */
    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    final String appId;
    String registeredAppId;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    public boolean sendReq(BaseReq req) {
        sentRequests.add(req);
        return true;
    }

    /** False when the intent carries no WeChat answer. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("errCode")) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
        resp.errStr = intent.getStringExtra("errStr");
        handler.onResp(resp);
        return true;
    }
}
