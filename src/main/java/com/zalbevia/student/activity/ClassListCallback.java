/*
 * Handles the class list response. The first class becomes the selected one and the header title,
 * and the class popup is then built from the list.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.ClassListResponse;

class ClassListCallback implements ResponseCallback<ClassListResponse> {

    final BookListActivity activity;

    ClassListCallback(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ClassListResponse data) {
        // With null data or an empty list nothing changes: there is no title, no selection and no
        // popup.
        if (data != null && data.clazzList.size() > 0) {
            activity.headerTitle.setText(data.clazzList.get(0).info);
            activity.classes = data.clazzList;
            activity.selectedClass = data.clazzList.get(0);
            // The popup is built only after classes and selectedClass are set.
            activity.initClassPopup();
        }
    }

    @Override
    public void onFailure(BaseException error, Throwable debugInfo) {
        // The loading view is hidden on failure only; success leaves it alone.
        activity.hideLoadingView(activity.loadingView);
        activity.networkManager.handleError(error, debugInfo);
    }

}
