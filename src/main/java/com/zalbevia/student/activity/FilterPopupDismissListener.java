/*
 * Flips the header title's selected state when the class popup closes, undoing the flip made by
 * the toggle that opened it.
 */
package com.zalbevia.student.activity;

import android.widget.PopupWindow;

class FilterPopupDismissListener implements PopupWindow.OnDismissListener {

    final BookListActivity activity;

    FilterPopupDismissListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.headerTitle.setSelected(!activity.headerTitle.isSelected());
    }

}
