package com.zalbevia.view.JazzViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewPager that animates the two pages next to the scroll position with a transition effect.
 * Adapters register each page view by position, because only registered pages are animated.
 */
public class JazzyViewPager extends ViewPager {

    /**
     * ZoomIn scales the neighbouring pages; Standard leaves them as the base pager draws them.
     */
    public enum TransitionEffect {
        Standard,
        ZoomIn
    }

    /**
     * The smallest scale a page reaches, at the far end of a swipe.
     */
    private static final float ZOOM_MIN = 0.7f;

    private TransitionEffect effect = TransitionEffect.Standard;
    /**
     * Keyed by page position; a position with nothing registered is skipped while animating.
     */
    private final SparseArray<Object> pageObjects = new SparseArray<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object object, int position) {
        pageObjects.put(position, object);
    }

    public void setPagingEnabled(boolean enabled) {
        // Paging here is always on; CompatibleViewPager overrides this to turn swiping off.
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // Halfway through a swipe (offset 0.5) both pages sit at 0.85: 1 - 0.3 × 0.5 and 0.7 +
        // 0.15.
        if (effect == TransitionEffect.ZoomIn) {
            // The page leaving shrinks while the one coming in grows back to full size.
            zoom(pageObjects.get(position), 1 - (1 - ZOOM_MIN) * offset);
            zoom(pageObjects.get(position + 1), ZOOM_MIN + (1 - ZOOM_MIN) * offset);
        }
        // Scales are set before the base pager handles the scroll.
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private void zoom(Object page, float scale) {
        // A null entry or one that is not a View is left alone.
        if (page instanceof View) {
            ((View) page).setScaleX(scale);
            ((View) page).setScaleY(scale);
        }
    }
}
