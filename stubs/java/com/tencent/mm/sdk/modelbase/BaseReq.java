/*
 * Stands in for the WeChat SDK's BaseReq (com.tencent.mm.sdk, served by no registry).
 */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
    public String transaction;
}
