/*
 * Holds a list of Clazz entries plus a totalCount int that defaults to 0.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Clazz;

import java.util.ArrayList;

public class ClassListResponse extends BaseResponse {
    public ArrayList<Clazz> clazzList;
    public int totalCount;
}
