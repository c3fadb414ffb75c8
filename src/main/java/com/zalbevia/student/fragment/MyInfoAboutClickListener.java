/*
 * Click handler that starts AboutActivity through its static start method, using the context of
 * the tapped view.
 */
package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.student.activity.AboutActivity;

/**
 * Opens the about screen.
 */
class MyInfoAboutClickListener implements View.OnClickListener {
    final MyInfoFragment fragment;

    MyInfoAboutClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AboutActivity.start(view.getContext());
    }
}
