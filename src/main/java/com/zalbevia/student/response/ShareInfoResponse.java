/*
 * Groups the three strings used for sharing. Each one stays null when the reply omits it.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

public class ShareInfoResponse extends BaseResponse {
    public String url;      // 分享时需要使用的地址
    public String title;    // 分享时需要使用的标题
    public String desc;     // 分享时需要使用的摘要
}
