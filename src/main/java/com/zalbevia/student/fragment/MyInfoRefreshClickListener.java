/*
 * Asks the fragment to request the student info again when the refresh control is clicked.
 */
package com.zalbevia.student.fragment;

import android.view.View;

class MyInfoRefreshClickListener implements View.OnClickListener {
    final MyInfoFragment fragment;

    MyInfoRefreshClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestInfo();
    }
}
