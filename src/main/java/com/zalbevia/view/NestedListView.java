/*
 * A ListView that measures itself to the full height of its rows, so it can sit inside a scrolling
 * parent and show every item without scrolling on its own.
 */
package com.zalbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Nested listview and scrollview conflict
 *
 */
public class NestedListView extends ListView {
    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 keeps the size inside the 30 bits a MeasureSpec
        // reserves for size, letting ListView measure all rows and take their total height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
