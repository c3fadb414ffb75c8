/*
 * Click handler that starts FirstLoginActivity through its static start method, using the context
 * of the tapped view.
 */
package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.student.activity.FirstLoginActivity;

/**
 * Opens the personal info screen.
 */
class MyInfoProfileClickListener implements View.OnClickListener {
    final MyInfoFragment fragment;

    MyInfoProfileClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FirstLoginActivity.start(view.getContext());
    }
}
