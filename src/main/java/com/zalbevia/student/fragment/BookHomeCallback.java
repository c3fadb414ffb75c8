package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.BookHomeResponse;

/**
 * Fills the book list, the tag grid and the picture banner from one response.
 */
class BookHomeCallback implements ResponseCallback<BookHomeResponse> {
    final BookHomeFragment fragment;

    BookHomeCallback(BookHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BookHomeResponse response) {
        // A reply that arrives after the fragment left its activity has no screen to fill.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.hideLoading(fragment.loadingView);
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.bookAdapter.clear();
        // Both adapters are filled from the same book tags list.
        fragment.bookAdapter.addAll(response.bookTags);
        fragment.bookAdapter.notifyDataSetChanged();
        fragment.tagGridView.setVisibility(View.VISIBLE);
        fragment.tagAdapter.clear();
        fragment.tagAdapter.addAll(response.bookTags);
        fragment.tagAdapter.notifyDataSetChanged();

        // A new pager adapter is made on every load, so a refresh replaces the banner pictures.
        fragment.pagerAdapter = fragment.new PicturePagerAdapter(
                fragment.getActivity(), response.focusPictureList);
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
        // Auto-scroll starts only after the new adapter is attached, so it never advances an empty
        // pager, and only while the fragment is resumed: onResume starts it otherwise, onPause
        // stops it.
        if (fragment.isResumed())
            fragment.startAutoScroll();

        fragment.listView.refreshComplete();
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        // Loading is hidden only while the fragment is attached to an activity.
        if (fragment.getActivity() != null) {
            fragment.hideLoading(fragment.loadingView);
        }
        fragment.errorHandler.handleError(e, throwable);
        fragment.listView.refreshFailed();
        fragment.showNoNetwork();
    }
}
