/*
 * Zooms every child of the frame with a two-finger pinch, keeping the scale between 1 and
 * MAX_SCALE. Multi-touch events are intercepted from the children and fed to a
 * ScaleGestureDetector, whose listener multiplies the running scale and applies it to each child,
 * while single touches take the normal FrameLayout path.
 */
package com.zalbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * FrameLayout whose content is zoomed with a two-finger pinch; single-finger touches pass through
 * to the children.
 */
public class ZoomView extends FrameLayout {
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    /**
     * Shared by all children; starts unzoomed and, clamped below, never drops under 1.
     */
    private float scale = 1f;

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: scale 2.5 with a factor of 1.5 gives 3.75, clamped to 3; scale 2 with a
                // factor of 0.3 gives 0.6, raised to 1.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setScaleX(scale);
                    getChildAt(i).setScaleY(scale);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getPointerCount() > 1 || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return event.getPointerCount() > 1 || super.onTouchEvent(event);
    }
}
