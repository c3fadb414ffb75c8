/*
 * Stands in for the WeChat SDK's BaseResp (com.tencent.mm.sdk, served by no registry).
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String errStr;

    @Override
    public String toString() {
        return "BaseResp{errCode=" + errCode + ", errStr=" + errStr + "}";
    }
}
