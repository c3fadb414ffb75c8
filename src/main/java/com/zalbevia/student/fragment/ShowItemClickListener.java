/*
 * Opens the detail web page for a tapped homework entry, or shows a message when the entry has no
 * detail page URL.
 */
package com.zalbevia.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.activity.LexueWebViewActivity;
import com.zalbevia.student.response.vo.StudentHomeworkBrief;

class ShowItemClickListener implements AdapterView.OnItemClickListener {
    final ShowFragment fragment;

    ShowItemClickListener(ShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position counts header views, so the header count is subtracted to reach the
        // adapter index.
        StudentHomeworkBrief item = fragment.adapter.getItem(i - fragment.listView.getHeaderViewsCount());
        if (item.detailPageUrl != null)
            LexueWebViewActivity.start(view.getContext(), item.detailPageUrl, "");
        else
            fragment.showMessage("暂时不能查看该题型的作业");
    }

}
