/*
 * Join button for SetMyClassActivity. It sends the typed class invitation code to the account API.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SetClassJoinClickListener implements View.OnClickListener {

    final SetMyClassActivity activity;

    SetClassJoinClickListener(SetMyClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String classCode = activity.classCodeInput.getText().toString();
        // An empty code shows a toast and returns before any request or progress indicator.
        if (classCode == null || classCode.equals("")) {
            activity.showToast("请输入班级邀请码");
            return;
        }
        // Progress is shown before the request, and SetClassJoinCallback hides it on both
        // outcomes.
        activity.showProgressOnTop(null);
        activity.accountApi.joinClass(classCode, new SetClassJoinCallback(this));
    }
}
