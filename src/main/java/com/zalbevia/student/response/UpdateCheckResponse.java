/*
 * Update check result: a nullable hasUpdate flag, the update details and a download address.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

public class UpdateCheckResponse extends BaseResponse {
    public Boolean hasUpdate;
    public String updateDetail;
    public String downloadAddress;
}
