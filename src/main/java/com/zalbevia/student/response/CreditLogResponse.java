/*
 * Holds credit log entries together with a credit value and a totalCount. Both ints default to 0.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.StudentCreditLog;

import java.util.List;

public class CreditLogResponse extends BaseResponse {
    public List<StudentCreditLog> creditLogList;
    public int credit;
    public int totalCount;
}
