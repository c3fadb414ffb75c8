/*
 * Pairs a Homework with its hwChecksum string. Both fields are null until they are filled.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Homework;

public class HwDetailResponse extends BaseResponse {
    public String hwChecksum;   // 作业唯一标识码，做这份作业之前必须先进行校验作答是否可用
    public Homework homework;
}
