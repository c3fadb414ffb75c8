/*
 * Click listener that hides the mask view of the BookDetailActivity it holds, setting it to GONE
 * so it takes no layout space.
 */
package com.zalbevia.student.activity;

import android.view.View;

class MaskHideClickListener implements View.OnClickListener {

    final BookDetailActivity owner;

    MaskHideClickListener(BookDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.maskView.setVisibility(View.GONE);
    }
}
