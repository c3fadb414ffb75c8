/*
 * onCreateView builds a key from the tag's current scope and order. It binds the cached list at
 * once if there is one; otherwise it shows the loading view and requests the list with a
 * RankingTagCallback that carries that key. The callback fills the shared cache and calls bind.
 */
package com.zalbevia.student.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalbevia.student.R;
import com.zalbevia.student.activity.BaseActivity;
import com.zalbevia.student.adapter.RankingListAdapter;
import com.zalbevia.student.response.RankingListResponse;
import com.zalbevia.student.response.vo.RankingCacheKey;
import com.zalbevia.student.response.vo.RankingTag;

import java.util.Map;

/**
 * One ranking page. The tag is shared with the activity, which stamps a new scope on it before it
 * rebuilds the pages, so the scope is read each time the view is made; lists already fetched are
 * taken from the shared cache.
 */
public class RankingTagFragment extends Fragment {

    /**
     * Both fields are set only through setRankingTag, which must be called before onCreateView, or
     * cacheKey and the cache lookup hit null.
     */
    RankingTag rankingTag;
    Map<RankingCacheKey, RankingListResponse> rankingCache;

    View loadingView;
    ListView listView;

    public void setRankingTag(RankingTag rankingTag, Map<RankingCacheKey, RankingListResponse> rankingCache) {
        this.rankingTag = rankingTag;
        this.rankingCache = rankingCache;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_rankingtag, container, false);
        loadingView = view.findViewById(R.id.loadingview);
        listView = (ListView) view.findViewById(R.id.rankingtag_listview);

        // The key is built once here and handed to the callback, so the response is cached under
        // the scope in effect when the request was sent.
        RankingCacheKey key = cacheKey();
        RankingListResponse cached = rankingCache.get(key);
        if (cached != null) {
            loadingView.setVisibility(View.GONE);
            bind(cached);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            ((BaseActivity) getActivity()).accountApi.getRankingList(rankingTag.order, rankingTag.scope,
                    new RankingTagCallback(this, key));
        }
        return view;
    }

    /**
     * A fresh key is built on each call, so it always reflects the tag's scope at that moment.
     */
    final RankingCacheKey cacheKey() {
        RankingCacheKey key = new RankingCacheKey();
        key.scope = rankingTag.scope;
        key.order = rankingTag.order;
        return key;
    }

    final void bind(RankingListResponse response) {
        // With a null list, no adapter is set and the list keeps whatever it showed before.
        if (response.rankingLists != null) {
            listView.setAdapter(new RankingListAdapter(getActivity(), R.layout.item_rankinglist,
                    response.rankingLists, rankingTag.order));
        }
    }
}
