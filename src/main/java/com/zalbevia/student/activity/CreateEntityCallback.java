/*
 * Handles the reply to the request that creates an exercise on the server. On success the returned
 * id replaces the placeholder id 0 on the current student homework, and upload starts with the
 * same view. Failures go to the network manager.
 */
package com.zalbevia.student.activity;

import android.widget.TextView;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.EntityCreateResponse;

class CreateEntityCallback implements ResponseCallback<EntityCreateResponse> {
    final HomeworkSpeechActivity activity;
    final TextView view;

    CreateEntityCallback(HomeworkSpeechActivity activity, TextView view) {
        this.activity = activity;

        this.view = view;
    }

    @Override
    public void onSuccess(EntityCreateResponse entityCreateResponse) {
        activity.homeworkManager.getStudentHomework().id = entityCreateResponse.id;
        activity.uploadHomework(view);
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        activity.networkManager.handleError(e, t);
    }
}
