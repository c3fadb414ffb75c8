/*
 * Saves the name typed on the info screen. In local-only mode it changes the student object in
 * place, posts it on the EventBus inside an InfoDeliveryHolder and closes the screen. Otherwise it
 * shows progress and sends the update, which UpdateNameCallback completes.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.holder.InfoDeliveryHolder;
import com.zalbevia.student.manager.EventBus;

class UpdateNameClickListener implements View.OnClickListener {
    final UpdateInfoActivity activity;

    UpdateNameClickListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String text = activity.input.getText().toString();
        if (activity.localOnly) {
            activity.student.name = text;
            EventBus.getInstance().post(new InfoDeliveryHolder().build(activity.student));
            activity.finish();
        } else {
            activity.showProgress("正在提交");
            // The name goes in the first of the four value slots.
            activity.accountApi.updateStudentInfo(text, null, null, null, new UpdateNameCallback(this, text));
        }
    }
}
