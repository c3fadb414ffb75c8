/*
 * Stands in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk, served by no registry): the
 * page a shared message links to.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
