/*
 * Opens an organization's homepage URL in the in-app web view when its link is tapped, with a
 * fixed page title.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Organization;

class OrgHomeLinkClickListener implements View.OnClickListener {

    final OrgHomeActivity activity;

    final Organization organization;

    OrgHomeLinkClickListener(OrgHomeActivity activity, Organization organization) {
        this.activity = activity;
        this.organization = organization;
    }

    @Override
    public void onClick(View v) {
        // The progress message is shown before the web view is launched, so it appears while the
        // new screen starts.
        activity.showProgressRealtime("跳转中");
        // The context comes from the clicked view rather than the activity field.
        LexueWebViewActivity.start(v.getContext(), organization.homepageUrl, "学校首页");
    }
}
