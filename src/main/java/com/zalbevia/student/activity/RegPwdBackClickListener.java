/*
 * Back button for registration. On the first page it closes the screen. On a later page it returns
 * to page 0 with a new captcha and a cleared password.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.ImageView;

import com.zalbevia.student.R;

class RegPwdBackClickListener implements View.OnClickListener {

    final RegOrForgetPwdActivity activity;

    RegPwdBackClickListener(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Only page 0 exits. Every other page steps back to it instead.
        if (activity.registerPager.getCurrentItem() == 0) {
            activity.finish();
        } else {
            activity.registerPager.setCurrentItem(0, true);
            ImageView captchaImageView = (ImageView) activity.findViewById(R.id.item_regpic_captchaimg);
            activity.loadCaptcha(captchaImageView);

            activity.passwordInput.setText("");
        }
    }
}
