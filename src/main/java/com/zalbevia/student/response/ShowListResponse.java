/*
 * Holds a list of brief student homework entries with a totalCount int that defaults to 0 when
 * unset.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.StudentHomeworkBrief;

import java.util.ArrayList;

public class ShowListResponse extends BaseResponse {
    public ArrayList<StudentHomeworkBrief> homeworkList;
    public int totalCount;
}
