/*
 * The cache key is fixed when the request is made. The response is therefore stored under the
 * scope and order it was fetched for, even if the page has since been destroyed or the tag's scope
 * has changed.
 */
package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.activity.BaseActivity;
import com.zalbevia.student.response.RankingListResponse;
import com.zalbevia.student.response.vo.RankingCacheKey;

/**
 * Caches the fetched ranking under its scope and order, and shows it if the page still has the
 * same scope and a view.
 */
class RankingTagCallback implements ResponseCallback<RankingListResponse> {
    final RankingTagFragment fragment;
    final RankingCacheKey key;

    RankingTagCallback(RankingTagFragment fragment, RankingCacheKey key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onSuccess(RankingListResponse response) {
        fragment.rankingCache.put(key, response);
        // getView() being non-null means listView exists. The key check drops a response fetched
        // for a scope the tag no longer has.
        if (fragment.getView() != null && key.equals(fragment.cacheKey())) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.bind(response);
        }
    }

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
        // getActivity() is checked first because the cast below needs an attached activity.
        if (fragment.getActivity() != null) {
            fragment.loadingView.setVisibility(View.GONE);
            ((BaseActivity) fragment.getActivity()).accountApi.handleError(e, throwable);
        }
    }
}
