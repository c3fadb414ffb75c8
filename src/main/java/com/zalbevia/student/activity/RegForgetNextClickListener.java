/*
 * Click handler for the next button of the forgotten-password flow. It submits the form directly.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RegForgetNextClickListener implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegPagerAdapter holder;

    RegForgetNextClickListener(RegOrForgetPwdActivity.RegPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.submitForm();
    }
}
