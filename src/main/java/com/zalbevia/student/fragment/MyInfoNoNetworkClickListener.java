package com.zalbevia.student.fragment;

import android.view.View;

/**
 * Hides the no-network hint and requests the student info again.
 */
class MyInfoNoNetworkClickListener implements View.OnClickListener {
    final MyInfoFragment fragment;

    MyInfoNoNetworkClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideHint(fragment.hintView);
        fragment.requestInfo();
    }
}
