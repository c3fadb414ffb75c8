/*
 * Teacher picker for one homework. The homework arrives as JSON in the intent, and the list fills
 * asynchronously from the teacher request. A row tap moves the single check mark, and the right
 * title button submits the exercise to the checked teacher through TeacherSubmitCallback.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalbevia.student.R;
import com.zalbevia.student.adapter.TeacherListAdapter;
import com.zalbevia.student.response.vo.StudentHomework;
import com.zalbevia.student.response.vo.Teacher;
import com.zalbevia.util.JsonHelper;

import java.util.ArrayList;

/**
 * Lists the student's teachers; the one checked receives the finished exercise.
 */
public class TeacherListActivity extends BaseActivity {

    /**
     * Serialises the homework to JSON under INTENT_STUDENT_HOMEWORK, which onCreate parses back.
     */
    public static void start(Context context, StudentHomework studentHomework) {
        Intent intent = new Intent(context, TeacherListActivity.class);
        intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonHelper.toJson(studentHomework));
        context.startActivity(intent);
    }

    /**
     * TeacherListCallback reads its teacherId to pre-check a row, and submitToTeacher reads its
     * id.
     */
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
        // Starts empty; TeacherListCallback adds the teachers when the request succeeds.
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
        // Stays visible until TeacherListCallback hides it on either success or failure.
        showLoadingView(loadingView);
        api.getTeachers(new TeacherListCallback(this));
    }

    /**
     * Scans every row and keeps the last checked teacher in list order. With none checked it only
     * shows a hint; otherwise it shows the loading dialog and submits the homework id with that
     * teacher's id.
     */
    final void submitToTeacher() {
        Teacher checked = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Boolean.TRUE.equals counts a null isChecked as unchecked.
            if (Boolean.TRUE.equals(adapter.getItem(i).isChecked)) {
                checked = adapter.getItem(i);
            }
        }
        if (checked == null) {
            showToast("请选择老师");
            return;
        }
        showLoading(null);
        api.submitExercise(studentHomework.id, checked.id, new TeacherSubmitCallback(this));
    }
}
