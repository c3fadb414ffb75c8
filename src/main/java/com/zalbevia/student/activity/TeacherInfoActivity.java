/*
 * Shows the teacher's portrait, a sex icon, the name with its alias, and the organization, all
 * taken from the student info cached in studentManager.
 */
package com.zalbevia.student.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.StudentInfoResponse;

public class TeacherInfoActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacherinfo);

        setupTitleBar();
        setTitleText("我的老师");

        // Student info, its teacher and its organization must all be non-null here, since each is
        // dereferenced directly.
        StudentInfoResponse studentInfoResponse =  studentManager.getStudentInfo();

        ImageView headImage = (ImageView)findViewById(R.id.teacherinfo_portrait);
        ImageLoader.getInstance().displayPortrait(studentInfoResponse.teacher.portraitUrl ,headImage);

        ImageView sex = (ImageView)findViewById(R.id.teacherinfo_sex);
        // A sex value of 0 gets the male icon; every other value gets the female icon.
        if(studentInfoResponse.teacher.sex.compareTo((byte)0) ==0) {
            sex.setImageResource(R.drawable.sex_male);
        }else{
            sex.setImageResource(R.drawable.sex_female);
        }
        // A missing name or alias becomes an empty string, so the label always has the form name,
        // dot, alias and the dot appears even when both are missing.
        String teacherName = "";
        if(studentInfoResponse.teacher.name!=null) teacherName = studentInfoResponse.teacher.name;
        String teacherAlias = "";
        if(studentInfoResponse.teacher.alias!=null) teacherAlias = studentInfoResponse.teacher.alias;

        ((TextView)findViewById(R.id.teacherinfo_name)).setText(teacherName +  "."+teacherAlias);
        ((TextView)findViewById(R.id.teacherinfo_org)).setText(studentInfoResponse.organization.name);
    }
}
