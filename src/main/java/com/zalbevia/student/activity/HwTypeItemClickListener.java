/*
 * Handles the choice of a type and mode from the list shown by showHwTypes. The chosen item
 * becomes the activity's current type and mode, the homework for the stored lesson and topic is
 * loaded, and the mask view is hidden.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.adapter.HwTypeAdapter;
import com.zalbevia.student.response.vo.HwTypeAndMode;

class HwTypeItemClickListener implements AdapterView.OnItemClickListener {
    final BookDetailActivity owner;
    final HwTypeAdapter adapter;
    final int lessonId;
    final Integer topicId;

    HwTypeItemClickListener(BookDetailActivity owner, HwTypeAdapter adapter, int lessonId, Integer topicId) {
        this.owner = owner;
        this.adapter = adapter;
        this.lessonId = lessonId;
        this.topicId = topicId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HwTypeAndMode item = this.adapter.getItem(position);
        // This is set before loadHomework because the later download and open steps read
        // currentTypeAndMode.
        owner.currentTypeAndMode = item;
        owner.loadHomework(lessonId, topicId, item);
        owner.maskView.setVisibility(View.GONE);
    }

}
