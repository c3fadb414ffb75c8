/*
 * Reply holding a list of HwTypeAndMode entries, which is null when unset.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.HwTypeAndMode;

import java.util.List;

public class HwTypeResponse extends BaseResponse {
    public List<HwTypeAndMode> hwTypeAndModeList;
}
