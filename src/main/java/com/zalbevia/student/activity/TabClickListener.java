package com.zalbevia.student.activity;

import android.view.View;

/**
 * Switches to the tab whose index is stored in the tapped button's tag.
 */
class TabClickListener implements View.OnClickListener {
    final TabActivity activity;

    TabClickListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every tab button's tag must hold an Integer index, or this cast and unboxing fail.
        int index = (Integer) v.getTag();
        if (index == activity.currentTab)
            return;
        // Deselects the old tab before currentTab changes.
        activity.selectTab(activity.currentTab, false);
        activity.currentTab = index;
        activity.selectTab(index, true);
    }
}
