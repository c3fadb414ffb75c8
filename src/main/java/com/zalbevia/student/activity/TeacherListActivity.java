package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.adapter.TeacherListAdapter;
import com.zalbevia.student.response.TeacherListResponse;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Teacher;
import com.zalbevia.util.JsonHelper;

import java.util.ArrayList;

/**
 * Lists the student's teachers; the one checked receives the finished exercise.
 */
public class TeacherListActivity extends BaseActivity {

    public static void start(Context context, StudentHomework studentHomework) {
        Intent intent = new Intent(context, TeacherListActivity.class);
        intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonHelper.toJson(studentHomework));
        context.startActivity(intent);
    }

    StudentHomework studentHomework;
    TeacherListAdapter adapter;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherlist);
        initTitleBar();
        setTitleText("选择老师");
        studentHomework = JsonHelper.fromJson(getIntent().getStringExtra("INTENT_STUDENT_HOMEWORK"), StudentHomework.class);

        ListView listView = (ListView) findViewById(R.id.teacherlist_listview);
        adapter = new TeacherListAdapter(this, R.layout.item_teacherinfo, new ArrayList<Teacher>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one teacher is checked at a time.
                for (int i = 0; i < adapter.getCount(); i++) {
                    adapter.getItem(i).isChecked = i == position;
                }
                adapter.notifyDataSetChanged();
            }
        });

        getRightButton().setText("提交");
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitToTeacher();
            }
        });

        loadingView = findViewById(R.id.loadingview);
        showLoadingView(loadingView);
        api.getTeachers(new ResponseCallback<TeacherListResponse>() {
            @Override
            public void onSuccess(TeacherListResponse response) {
                hideLoadingView(loadingView);
                if (response.teachers != null) {
                    for (Teacher teacher : response.teachers) {
                        teacher.isChecked = studentHomework.teacherId != null && studentHomework.teacherId == teacher.id;
                    }
                    adapter.addAll(response.teachers);
                }
            }

            @Override
            public void onFailure(BaseException e, Throwable throwable) {
                hideLoadingView(loadingView);
                api.handleError(e, throwable);
                showErrorView(R.drawable.bg_nonenet, null);
            }
        });
    }

    final void submitToTeacher() {
        Teacher checked = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (Boolean.TRUE.equals(adapter.getItem(i).isChecked)) {
                checked = adapter.getItem(i);
            }
        }
        if (checked == null) {
            showToast("请选择老师");
            return;
        }
        showLoading(null);
        api.submitExercise(studentHomework.id, checked.id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                hideLoading();
                showToast("提交成功");
                finish();
            }

            @Override
            public void onFailure(BaseException e, Throwable throwable) {
                hideLoading();
                api.handleError(e, throwable);
            }
        });
    }
}
