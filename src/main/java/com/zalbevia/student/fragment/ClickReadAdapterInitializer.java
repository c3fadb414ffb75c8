/*
 * Attaches the fragment's pager adapter to the click-read pager only when no adapter is set yet,
 * so running it again leaves an adapter that is already attached in place.
 */
package com.zalbevia.student.fragment;

import android.util.Log;

class ClickReadAdapterInitializer implements Runnable {
    final ClickReadFragment fragment;

    ClickReadAdapterInitializer(ClickReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Log.d("ClickReadFragment", "adapter is null");
        if (fragment.viewPager.getAdapter() == null) {
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
