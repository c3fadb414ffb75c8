/*
 * Reloads the captcha into the ImageView captured when the listener was built. That view may
 * differ from the view that was clicked.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.ImageView;

class RegCaptchaRefreshClickListener implements View.OnClickListener {

    final ImageView view;
    final RegOrForgetPwdActivity.RegPagerAdapter holder;

    RegCaptchaRefreshClickListener(RegOrForgetPwdActivity.RegPagerAdapter holder, ImageView view) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The clicked view v is ignored, and the stored image view is the target.
        holder.activity.loadCaptcha(this.view);
    }
}
