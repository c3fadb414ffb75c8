/*
 * Homepage image reply with path, description, image URL and a boxed expiry time that may be null.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

public class HomepageImageResponse extends BaseResponse {
    public String path;
    public String desc;
    public String imgUrl;
    public Long expireTime;
}
