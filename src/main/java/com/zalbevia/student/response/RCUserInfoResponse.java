/*
 * Reply holding a list of RCUserInfo records, which is null when not filled.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.RCUserInfo;

import java.util.ArrayList;

public class RCUserInfoResponse extends BaseResponse {
    public ArrayList<RCUserInfo> userInfos;
}
