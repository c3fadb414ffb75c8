/*
 * Click handler for the next button of registration. It requests the SMS code, the same action as
 * pressing Enter.
 */
package com.zalbevia.student.activity;

import android.view.View;

class RegNextClickListener implements View.OnClickListener {

    final RegOrForgetPwdActivity.RegPagerAdapter holder;

    RegNextClickListener(RegOrForgetPwdActivity.RegPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.activity.requestSmsCode();
    }
}
