/*
 * Reload handler for the show list: it hides the hint view, shows the loading view and loads the
 * data again.
 */
package com.zalbevia.student.fragment;

import android.view.View;

class ShowReloadClickListener implements View.OnClickListener {
    final ShowFragment fragment;

    ShowReloadClickListener(ShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideView(fragment.hintView);
        fragment.showView(fragment.loadingView);
        fragment.loadData();
    }

}
