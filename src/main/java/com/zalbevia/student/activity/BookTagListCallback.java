/*
 * Loads the filter tags for the current tag and marks the ones saved earlier as selected. It then
 * fills the filter drawer's adapter and starts the book list load. The filter drawer is set up
 * first, and the button is shown only when tags exist. The tag list is stored on the activity for
 * later use by the reset action.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.manager.TagSelectionStore;
import com.zalbevia.student.response.BookTagListResponse;
import com.zalbevia.student.response.vo.BookTag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

class BookTagListCallback implements ResponseCallback<BookTagListResponse> {

    final BookListActivity activity;

    BookTagListCallback(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookTagListResponse data) {

        // The drawer is set up before filterAdapter is used below.
        activity.initFilterDrawer();

        // With no tags the filter entry stays hidden, and a missing list counts as empty.
        if (data.tags != null && data.tags.size() > 0) {
            activity.setupFilterButton();
        } else {
            activity.filterContainer.setVisibility(View.GONE);
            data.tags = new ArrayList<BookTag>();
        }

        activity.filterAdapter.clear();
        // The saved selection is read under the current tag's id, so each top-level tag keeps its
        // own filter choice.
        ArrayList<Integer> selected = TagSelectionStore.getInstance(this.activity).getSelectedTags(activity.currentTag.id);
        // The list is copied into a set so that each tag can be looked up quickly.
        Set<Integer> selectedSet = new HashSet<Integer>(selected);

        List<String> selectedNames = new ArrayList<String>();
        // Example: saved ids 3 and 7 against tags 3 and 5 mark tag 3 as selected and list only its
        // name.
        for (BookTag tag : data.tags) {
            if (selectedSet.contains(tag.id)) {
                tag.isSelected = true;
                selectedNames.add(tag.name);
            }
        }
        // If nothing matches, the tags label is left in whatever state it already had.
        if (selectedNames.size() > 0) {
            activity.tagsView.setVisibility(View.VISIBLE);
            activity.tagsView.setText(StringUtils.join(selectedNames, "·"));
        }

        activity.filterAdapter.addAll(data.tags);
        activity.filterAdapter.notifyDataSetChanged();
        activity.tags = data.tags;
        // The book load starts only after the tags and their selection are in place.
        activity.refreshData();
    }

    @Override
    public void onFailure(BaseException error, Throwable debugInfo) {
        // On failure the book list is not loaded.
        activity.hideEmptyView();
        activity.networkManager.handleError(error, debugInfo);
    }

}
