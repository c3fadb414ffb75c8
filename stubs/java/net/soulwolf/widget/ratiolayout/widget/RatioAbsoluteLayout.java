/*
 * Stands in for net.soulwolf.widget.ratiolayout.widget.RatioAbsoluteLayout (a ratio-layout
 * library served by no registry): an AbsoluteLayout that keeps a given aspect ratio.
 * setRatio(datum, w, h) takes the datum side from the parent's measure spec and sizes the other
 * side as h / w of it.
 */
package net.soulwolf.widget.ratiolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import net.soulwolf.widget.ratiolayout.RatioDatumMode;

public class RatioAbsoluteLayout extends AbsoluteLayout {
    private RatioDatumMode datum;
    private int ratioWidth;
    private int ratioHeight;

    public RatioAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(RatioDatumMode datum, int width, int height) {
        this.datum = datum;
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (datum != null && ratioWidth > 0 && ratioHeight > 0) {
            if (datum == RatioDatumMode.DATUM_WIDTH) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((long) width * ratioHeight / ratioWidth), MeasureSpec.EXACTLY);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((long) height * ratioWidth / ratioHeight), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
