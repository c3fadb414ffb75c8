/*
 * Reply wrapping one Clazz, which stays null if it is not filled.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Clazz;

public class ClassInfoResponse extends BaseResponse {
    public Clazz clazz;
}
