/*
 * Handles a tap on a class in the class popup. It selects that class, shows it in the header,
 * loads that class's books and closes the popup.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.response.vo.Clazz;

class ClassItemClickListener implements AdapterView.OnItemClickListener {

    final BookListActivity activity;

    ClassItemClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header rows, so they are removed first; with one header, position 1
        // is adapter item 0.
        Clazz item = (Clazz) activity.classAdapter.getItem(position - activity.classListView.getHeaderViewsCount());
        activity.headerTitle.setText(item.info);
        // The old highlight is cleared before the new id is set, so only one class is selected.
        activity.classAdapter.clearSelection();
        activity.classAdapter.selectedId = item.id;
        activity.selectedClass = item;
        // The load runs after selectedClass is set, so it uses the new class.
        activity.loadBooksByClass();
        activity.popupWindow.dismiss();
    }

}
