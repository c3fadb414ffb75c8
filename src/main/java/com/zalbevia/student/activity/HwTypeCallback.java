/*
 * Handles the list of homework types and modes offered for a lesson and topic. An empty or missing
 * list shows an unsupported-type toast. Otherwise the list is kept on the activity and offered to
 * the user through showHwTypes.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HwTypeResponse;

class HwTypeCallback implements ResponseCallback<HwTypeResponse> {
    final BookDetailActivity owner;
    final int lessonId;
    final Integer topicId;

    HwTypeCallback(BookDetailActivity owner, int lessonId, Integer topicId) {
        this.owner = owner;
        this.lessonId = lessonId;
        this.topicId = topicId;
    }

    @Override
    public void onSuccess(HwTypeResponse response) {
        owner.hideLoading();
        // Null and empty lists are handled alike, so showHwTypes never receives an empty list.
        if (response.hwTypeAndModeList == null || response.hwTypeAndModeList.size() == 0)
            owner.showToast("暂不支持该题型");
        else {
            owner.typeAndModes = response.hwTypeAndModeList;
            owner.showHwTypes(lessonId, topicId, response.hwTypeAndModeList);
        }
    }

    @Override
    public void onFailure(BaseException ex, Throwable t) {
        owner.hideLoading();
        owner.errorHandler.handleError(ex, t);
    }
}
