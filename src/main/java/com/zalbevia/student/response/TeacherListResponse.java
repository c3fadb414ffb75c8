/*
 * Reply holding a list of Teacher entries, which is null when not set.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Teacher;

import java.util.List;

public class TeacherListResponse extends BaseResponse {
    public List<Teacher> teachers;
}
