/*
 * Login reply carrying the Student object, which stays null until set.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Student;

public class LoginResponse extends BaseResponse {
    public Student student;
}
