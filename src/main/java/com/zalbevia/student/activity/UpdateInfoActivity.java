/*
 * Single-field profile editor. onCreate chooses the field from INTENT_OPTION and prefills the
 * input or radio group. It then attaches the matching save listener, which works with the fields
 * kept here.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.vo.InfoDelivery;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.util.JsonHelper;

/**
 * Edits one profile field: option 0 the name, 1 the sex, 2 the alias. Started with the profile
 * form's info, name and alias are only handed back to that form (localOnly); otherwise the change
 * goes to the server.
 */
public class UpdateInfoActivity extends BaseActivity {

    EditText input;
    RadioGroup sexGroup;
    RadioButton maleRadio;

    boolean localOnly;
    InfoDelivery student;

    /**
     * The info extra is written only when non-null; its absence is what makes localOnly false in
     * onCreate.
     */
    public static void start(Context context, int option, InfoDelivery info) {
        Intent intent = new Intent(context, UpdateInfoActivity.class);
        intent.putExtra("INTENT_OPTION", option);
        if (info != null) {
            intent.putExtra("INTENT_INFO", JsonHelper.toJson(info));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateinfo);
        initTitleBar();

        // A missing option defaults to 0, and any value other than 1 or 2 edits the name.
        int option = getIntent().getIntExtra("INTENT_OPTION", 0);
        student = JsonHelper.fromJson(getIntent().getStringExtra("INTENT_INFO"), InfoDelivery.class);
        localOnly = student != null;
        StudentInfoResponse info = studentManager.getStudentInfo();
        // Without passed info, a fresh InfoDelivery is seeded with name, alias and birthday from
        // the cached student info. Sex is not copied, and nothing is filled if no info is cached.
        if (!localOnly) {
            student = new InfoDelivery();
            if (info != null && info.student != null) {
                student.name = info.student.name;
                student.alias = info.student.alias;
                student.birthday = info.student.birthday;
            }
        }

        input = (EditText) findViewById(R.id.updateinfo_input);
        sexGroup = (RadioGroup) findViewById(R.id.updateinfo_sex_group);
        maleRadio = (RadioButton) findViewById(R.id.updateinfo_male);

        TextView saveButton = getRightButton();
        saveButton.setText("保存");
        if (option == 1) {
            setTitleText("性别");
            input.setVisibility(View.GONE);
            sexGroup.setVisibility(View.VISIBLE);
            // Sex is always read from the cached info, even when info was passed in; a null or 0
            // value selects male, and any other value selects female.
            if (info != null && info.student != null && info.student.sex != null && info.student.sex != 0)
                sexGroup.check(R.id.updateinfo_female);
            else
                sexGroup.check(R.id.updateinfo_male);
            saveButton.setOnClickListener(new UpdateSexClickListener(this));
        } else if (option == 2) {
            setTitleText("英文名");
            // Prefilled from student, which is the passed info when localOnly is true.
            input.setText(student.alias);
            saveButton.setOnClickListener(new UpdateAliasClickListener(this));
        } else {
            setTitleText("姓名");
            input.setText(student.name);
            saveButton.setOnClickListener(new UpdateNameClickListener(this));
        }
    }
}
