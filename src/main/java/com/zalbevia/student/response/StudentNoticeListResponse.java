/*
 * Holds a list of student notices plus a totalCount int, which defaults to 0 when the reply leaves
 * it out.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.StudentNotice;

import java.util.List;

public class StudentNoticeListResponse extends BaseResponse {
    public List<StudentNotice> studentNotices;
    public int totalCount;
}
