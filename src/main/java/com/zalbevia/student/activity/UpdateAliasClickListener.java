/*
 * Saves the alias typed on the info screen. In local-only mode it changes the student object in
 * place, posts it on the EventBus inside an InfoDeliveryHolder and closes the screen without any
 * network call. Otherwise it shows progress and sends the update, which UpdateAliasCallback
 * completes.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.holder.InfoDeliveryHolder;
import com.zalbevia.student.manager.EventBus;

class UpdateAliasClickListener implements View.OnClickListener {
    final UpdateInfoActivity activity;

    UpdateAliasClickListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String text = activity.input.getText().toString();
        if (activity.localOnly) {
            activity.student.alias = text;
            EventBus.getInstance().post(new InfoDeliveryHolder().build(activity.student));
            activity.finish();
        } else {
            activity.showProgress("正在提交");
            // The alias goes in the second of the four value slots; the name and sex listeners
            // fill the first and third.
            activity.accountApi.updateStudentInfo(null, text, null, null, new UpdateAliasCallback(this, text));
        }
    }
}
