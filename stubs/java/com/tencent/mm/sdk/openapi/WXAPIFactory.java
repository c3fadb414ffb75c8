/*
 * Stands in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, served by no registry). The
 * share service is not rebuilt: the client it makes reports each request sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI();
    }
}
