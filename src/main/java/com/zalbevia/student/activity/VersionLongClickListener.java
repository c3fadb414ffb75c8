/*
 * Long-click listener on the about screen that writes the app name, version name and version code
 * into the given text view. For example, version name 2.1 and code 15 give the name followed by "
 * 2.1.15", with ".DEBUG" appended in a debug build.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.TextView;

import com.zalbevia.student.R;
import com.zalbevia.student.manager.AppInfo;

class VersionLongClickListener implements View.OnLongClickListener {

    final AboutActivity activity;
    final TextView versionView;

    VersionLongClickListener(AboutActivity activity, TextView versionView) {
        this.activity = activity;
        this.versionView =versionView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (AppInfo.isDebug(this.activity))
            this.versionView.setText(activity.getResources().getString(R.string.app_name) + " " + AppInfo.getVersionName(this.activity) + "." + AppInfo.getVersionCode(this.activity) + ".DEBUG");
        else
            this.versionView.setText(activity.getResources().getString(R.string.app_name) + " " + AppInfo.getVersionName(this.activity) + "." + AppInfo.getVersionCode(this.activity));
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling still runs.
        return false;
    }
}
