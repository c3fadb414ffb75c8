package com.zalbevia.student.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.adapter.HwTypeAdapter;
import com.zalbevia.student.response.vo.HwTypeAndMode;

/**
 * Stores the chosen type and mode before requesting, because the detail callback later reads
 * selectedTypeAndMode.
 */
class HwTypeItemClickListener implements AdapterView.OnItemClickListener {
    final BookDetailActivity owner;
    final HwTypeAdapter adapter;
    final int type;
    final Integer mode;

    HwTypeItemClickListener(BookDetailActivity owner, HwTypeAdapter adapter, int type, Integer mode) {
        this.owner = owner;
        this.adapter = adapter;
        this.type = type;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HwTypeAndMode item = this.adapter.getItem(position);
        owner.currentTypeAndMode = item;
        owner.loadHomework(type, mode, item);
        owner.maskView.setVisibility(View.GONE);
    }

}
