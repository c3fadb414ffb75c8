/*
 * Returns the registration pager to its first page with a fresh captcha and a cleared password
 * field.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.ImageView;

import com.zalbevia.student.R;

class RegCaptchaResetClickListener implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegPagerAdapter holder;

    RegCaptchaResetClickListener(RegOrForgetPwdActivity.RegPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.registerPager.setCurrentItem(0, true);
        // The captcha view is looked up by id on the activity, not on the clicked view.
        ImageView captchaImageView = (ImageView) holder.activity.findViewById(R.id.item_regpic_captchaimg);
        holder.activity.loadCaptcha(captchaImageView);

        // The password is cleared after the captcha reload, so the user re-enters both on page 0.
        holder.activity.passwordInput.setText("");
    }
}
