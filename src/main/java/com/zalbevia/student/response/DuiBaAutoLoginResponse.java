/*
 * Reply holding only a signed login URL, on top of BaseResponse.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

public class DuiBaAutoLoginResponse extends BaseResponse {
    // 带签名的登录地址
    public String url;
}
