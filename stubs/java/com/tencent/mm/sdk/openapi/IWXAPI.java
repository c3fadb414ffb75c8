/*
 * Stands in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk, served by no registry): a client of
 * no real WeChat app. registerApp and sendReq report success;
 * handleIntent reads an answer put in the intent as the extras "errCode" and "errStr".
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class IWXAPI {

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean sendReq(BaseReq req) {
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
