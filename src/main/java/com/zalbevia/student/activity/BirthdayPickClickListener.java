/*
 * Applies the birthday chosen in the dialog's pickers to the activity's info as epoch
 * milliseconds, then refreshes the info and closes the dialog.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;

//第一登陆，选择生日对话框的确定按钮点击时
class BirthdayPickClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;
    final Dialog dialog;

    BirthdayPickClickListener(FirstLoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The month picker counts from 1 but Calendar months count from 0, so picking 3 stores
        // index 2, which is March.
        activity.calendar.set(activity.yearPicker.getValue(), activity.monthPicker.getValue()-1, activity.dayPicker.getValue());
        activity.info.birthday = activity.calendar.getTime().getTime();
        activity.refreshInfo();
        dialog.dismiss();
    }
}
