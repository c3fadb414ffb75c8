/*
 * A JazzyViewPager that can have touch paging switched off. Its canScroll override lets a
 * horizontally scrollable view under the finger, including a nested ViewPager, take a drag before
 * this pager pages.
 */
package com.zalbevia.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevia.view.JazzViewPager.JazzyViewPager;

public class CompatibleViewPager extends JazzyViewPager {

	public CompatibleViewPager(Context context) {
		super(context);
	}
	
	public CompatibleViewPager(Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
	
    private boolean pagingEnabled = true;
    
    // 判断触点下的子view能否水平滚动dx
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    	// Walks children from the last (topmost) to the first. It maps the touch point into each
    	// child's coordinates by adding this view's scroll and subtracting the child's left and
    	// top. For example, x=50, scrollX=100 and child left 120 gives a child-local x of 30.
    	if (v instanceof  ViewGroup) {
    		final ViewGroup group = (ViewGroup) v;
    		final int  scrollX = v.getScrollX();
    		final int  scrollY = v.getScrollY();
    		final int count = group.getChildCount();
    		
    		for (int i=count-1; i >= 0; i--) {
    			final  View  child = group.getChildAt(i);
    			if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
    			    && canScroll(child, true, dx, x + scrollX-child.getLeft(), y + scrollY-child.getTop())) {
    				return true;
    			}
    		}
    	}
    	
    	// With checkV false the view itself is not tested, only its descendants. The direction is
    	// negated, so a rightward drag (dx>0) asks whether the view can scroll left; a nested
    	// ViewPager is asked through its own canScrollHorizontally.
    	return checkV &&
   			     (
   			    		 (v instanceof  ViewPager)?
   			    				 ((ViewPager) v).canScrollHorizontally(-dx):
			    				 ViewCompat.canScrollHorizontally(v, -dx)
   			     );
   		
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While paging is disabled the pager neither consumes nor intercepts touches, so pages
        // cannot be swiped and children still get the events.
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
