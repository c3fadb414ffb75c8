/*
 * Opens the cover screen for a tapped homework in the list, passing the item and the fragment's
 * activity.
 */
package com.zalbevia.student.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalbevia.student.activity.HwCoverActivity;
import com.zalbevia.student.adapter.HomeworkListAdapter;
import com.zalbevia.student.response.vo.StudentHomework;

class HwInfoHomeworkItemClickListener implements AdapterView.OnItemClickListener {
    final HwInfoFragment fragment;
    final HomeworkListAdapter adapter;
    final ListView listView;

    HwInfoHomeworkItemClickListener(HwInfoFragment fragment, HomeworkListAdapter adapter, ListView listView) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List positions include header views, so the header count is subtracted: with one header,
        // tapping position 3 opens adapter item 2.
        StudentHomework item = adapter.getItem(i - listView.getHeaderViewsCount());
        HwCoverActivity.start(fragment.getActivity(), item);
    }

}
