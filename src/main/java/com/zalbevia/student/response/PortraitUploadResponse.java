/*
 * Reply returning the URL of the uploaded portrait image.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

public class PortraitUploadResponse extends BaseResponse {
    public String portraitUrl;
}
