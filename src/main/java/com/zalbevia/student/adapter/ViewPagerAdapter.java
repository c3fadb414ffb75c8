/*
 * Serves a fixed list of prebuilt views as pager pages. instantiateItem adds the view at a
 * position to the container and returns the view itself as its key. isViewFromObject then matches
 * keys by identity, and destroyItem removes that same view.
 */
package com.zalbevia.student.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	/**
	 * The constructor replaces this list with the caller's, held by reference, so later edits to
	 * that list change the pages.
	 */
	private List<View> views = new ArrayList<View>();
	public ViewPagerAdapter(List<View> views){
		this.views = views;
	}
	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so changes to
		// the list show up.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = this.views.get(position);
		container.addView(view);
		return view;
	}
}
