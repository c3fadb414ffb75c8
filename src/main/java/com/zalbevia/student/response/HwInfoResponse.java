/*
 * Combines a StudentHomework, a Homework and an hwChecksum string in one reply. Each field is null
 * until it is set.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Homework;
import com.zalbevia.student.response.vo.StudentHomework;

public class HwInfoResponse extends BaseResponse {
    public StudentHomework studentHomework;
    public Homework homework;
    public String hwChecksum;
}
