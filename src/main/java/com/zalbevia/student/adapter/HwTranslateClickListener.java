/*
 * Toggles one pager page's translation. It flips the icon's selected state, updates the label
 * through the adapter, and shows or hides the native text to match.
 */
package com.zalbevia.student.adapter;

import android.view.View;

class HwTranslateClickListener implements View.OnClickListener{
    final HwContentPagerAdapter pager;
    final HwContentPagerAdapter.HwContentViewHolder holder;

    HwTranslateClickListener(HwContentPagerAdapter pager,HwContentPagerAdapter.HwContentViewHolder holder){
        this.pager = pager;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The icon's selected state is the only record of whether the translation is shown; the
        // label and the visibility below both follow it.
        holder.translateIcon.setSelected(!holder.translateIcon.isSelected());
        pager.updateTranslateText(holder);
        if (!holder.translateIcon.isSelected()) {
            holder.nativeText.setVisibility(View.GONE);
        } else {
            holder.nativeText.setVisibility(View.VISIBLE);
        }
    }
}
