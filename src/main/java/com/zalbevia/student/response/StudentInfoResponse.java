/*
 * Bundles a student's profile with class, organization and teacher, plus homework counts, a
 * homework list, tip strings, and grade and level text.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Clazz;
import com.zalbevia.student.response.vo.Organization;
import com.zalbevia.student.response.vo.Student;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Teacher;

import java.util.List;

public class StudentInfoResponse extends BaseResponse {
    public Student student;
    public Clazz clazz;
    public Organization organization;
    public Teacher teacher;

    /**
     * These counts are ints, so missing values read as 0 rather than null.
     */
    public int hwUnfinishedCount;
    public int hwFinishedCount;
    public int hwMedalCount;

    public List<StudentHomework> homeworkList;
    public List<String> tips;
    // 如果是小语种作业，表明作业分级
    public String gradeInfo;
    public String level;
}
