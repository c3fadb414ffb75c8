/*
 * Shows the student's organization from the StudentInfoResponse returned by studentManager. If the
 * info or its organization is missing, it shows the app name and a placeholder, hides the link and
 * stops. Otherwise it fills the logo, name and introduction, and wires the link only when a home
 * page URL exists.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.student.response.vo.Organization;

/**
 * The student's school: logo, name, introduction and a link to the school's home page.
 */
public class OrgHomeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrgHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orghome);
        initTitleBar();

        StudentInfoResponse info = studentManager.getStudentInfo();
        // A null info is treated the same as a missing organization.
        Organization organization = info != null ? info.organization : null;
        View link = findViewById(R.id.orghome_link);
        if (organization == null) {
            setTitleText(getResources().getString(R.string.app_name));
            ((TextView) findViewById(R.id.orghome_name)).setText("暂无学校");
            link.setVisibility(View.GONE);
            return;
        }

        // The abbreviation is preferred for the title, falling back to the full name.
        setTitleText(organization.abbreviation != null ? organization.abbreviation : organization.name);
        ImageLoader.getInstance().display(organization.logoUrl, (ImageView) findViewById(R.id.orghome_logo));
        ((TextView) findViewById(R.id.orghome_name)).setText(organization.name);
        ((TextView) findViewById(R.id.orghome_info)).setText(organization.info);
        // Without a home page URL, the link is hidden rather than left with no action.
        if (organization.homepageUrl != null) {
            link.setOnClickListener(new OrgHomeLinkClickListener(this, organization));
        } else {
            link.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "跳转中" progress shown by the link is closed when the screen comes back.
        hideProgress();
    }
}
