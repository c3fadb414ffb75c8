/*
 * Handles a reload of the book list after a tag filter is applied. It replaces the list and shows
 * the chosen tag names in the tags label. On failure it reports the error and ends the refresh.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.BookListResponse;

import java.util.List;

import org.apache.commons.lang.StringUtils;

class BookListWithTagsCallback implements ResponseCallback<BookListResponse> {

    /**
     * Tag names chosen when the request was made; they are written into the tags label only once
     * the request succeeds.
     */
    final List tagNames;
    final BookListActivity activity;

    BookListWithTagsCallback(BookListActivity activity, List tagNames) {
        this.activity = activity;
        this.tagNames = tagNames;
    }

    @Override
    public void onSuccess(BookListResponse data) {
        activity.hideEmptyView();
        activity.hideLoadingView(activity.loadingView);
        // The adapter is cleared before the new books are shown, so the result replaces the list.
        activity.bookAdapter.clear();
        activity.listView.refreshComplete();
        activity.displayBooks(data);
        // For example, the names "A" and "B" become "A·B".
        activity.tagsView.setText(StringUtils.join(tagNames, "·"));
        // An empty result shows the no-books image with no click action.
        if (activity.bookAdapter.getCount() <= 0) {
            activity.showEmptyView(R.drawable.bg_nonebook, (View.OnClickListener) null);
        }

    }

    @Override
    public void onFailure(BaseException error, Throwable debugInfo) {
        activity.hideLoadingView(activity.loadingView);
        activity.hideEmptyView();
        activity.networkManager.handleError(error, debugInfo);
        activity.listView.refreshFailed();
    }
}
