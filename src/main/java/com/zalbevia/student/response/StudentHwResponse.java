/*
 * Holds a list of full StudentHomework entries plus totalCount, an int that reads 0 when not
 * provided.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.StudentHomework;

import java.util.ArrayList;

public class StudentHwResponse extends BaseResponse {
    public ArrayList<StudentHomework> homeworkList;
    public int totalCount;
}
