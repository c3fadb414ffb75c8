/*
 * Click handler for one banner picture: it opens the picture's URL in LexueWebViewActivity, titled
 * with the app_name string resource and started from the clicked view's context.
 */
package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.student.R;
import com.zalbevia.student.activity.LexueWebViewActivity;

class FocusPictureClickListener implements View.OnClickListener {
    final BookHomeFragment.PicturePagerAdapter adapter;
    final String url;

    FocusPictureClickListener(BookHomeFragment.PicturePagerAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        LexueWebViewActivity.start(v.getContext(),
                url, v.getResources().getString(R.string.app_name));
    }
}
