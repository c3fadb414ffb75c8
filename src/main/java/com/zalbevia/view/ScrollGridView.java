/*
 * A GridView that measures itself to the full height of its content, so all items show inside a
 * scrolling parent without the grid scrolling itself.
 */
package com.zalbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollGridView extends GridView {

    public ScrollGridView(Context context) {  
        super(context);  
    }  
      
    public ScrollGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
      
    public ScrollGridView(Context context, AttributeSet attrs, int defStyle){  
        super(context, attrs,defStyle);  
    }  
          
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // AT_MOST with Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, letting
        // GridView report the total height of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
