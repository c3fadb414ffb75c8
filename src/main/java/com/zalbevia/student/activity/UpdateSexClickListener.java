package com.zalbevia.student.activity;

import android.view.View;

/**
 * Sends the sex chosen on the info screen to the server; unlike the name and alias listeners, it
 * has no local-only path.
 */
class UpdateSexClickListener implements View.OnClickListener {
    final UpdateInfoActivity activity;

    UpdateSexClickListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selected  = activity.sexGroup.getCheckedRadioButtonId();
        // The male button maps to 0, and any other checked id maps to 1, including -1 when no
        // button is checked.
        final byte sex = (byte)(selected == activity.maleRadio.getId() ? 0 : 1);
        activity.showProgress("正在提交");
        activity.accountApi.updateStudentInfo(null, null, sex, null, new UpdateSexCallback(this, sex));
    }
}
