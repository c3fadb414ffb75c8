/*
 * Header title tap handler: it flips the title's selected state and opens the class popup when the
 * title becomes selected.
 */
package com.zalbevia.student.activity;

import android.view.View;

class FilterToggleClickListener implements View.OnClickListener {

    final BookListActivity activity;

    FilterToggleClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.headerTitle.setSelected(!activity.headerTitle.isSelected());
        // When the tap clears the selection, the popup is not opened.
        if (activity.headerTitle.isSelected()) {
            activity.showFilterPopup();
        }
    }

}
