/*
 * A RelativeLayout that clips its children to a rounded rectangle and strokes a border along the
 * same outline. Radius, border width and colour come from the rrl_ attributes (default 0) or the
 * setters. The outline is rebuilt only in onSizeChanged, so a radius or width change through a
 * setter takes effect at the next size change, while the colour is read on each draw. A software
 * layer is set at construction so path clipping is drawn in software.
 */
package com.zalbevia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalbevia.student.R;

/**
 * 圆角裁切子view并绘制边框的RelativeLayout
 *
 */
public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Without attributes, radius, width and colour stay 0 until the setters are called.
     */
    public RoundRelativeLayout(Context context) {
        super(context);
        initLayerType();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayerType();
        readAttributes(context, attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayerType();
        readAttributes(context, attrs);
    }

    private final Path path = new Path();
    /**
     * Shared by the child clipping and the border stroke, so both follow one outline.
     */
    private final Path clipPath = new Path();

    private int borderColor;
    private float borderWidth;
    private float radius;

    public int getBorderColor() { return borderColor; }
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public float getBorderWidth() { return borderWidth; }
    /**
     * Neither this setter nor setRadius rebuilds clipPath or invalidates the view.
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public float getRadius() { return radius; }
    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // Rounded rectangle inset by half the border on each side, so the stroke lies inside the
        // view, e.g. 4px border on 100x50: rect (2,2)-(98,48) with the given corner radius.
        clipPath.addRoundRect(new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Anti-aliasing smooths the curved corners of the stroke.
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Children are drawn between save and restore, so the clip applies only to them and the
        // border drawn afterwards is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);

        super.dispatchDraw(canvas);

        canvas.restore();

        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);

        // The stroke is centred on the path, so with the half-width inset its outer edge meets the
        // view bounds.
        canvas.drawPath(clipPath, paint);
    }

    @SuppressLint("NewApi")
    private void initLayerType() {
        // setLayerType exists from HONEYCOMB onward; older versions skip the call.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // A missing attribute yields 0: no rounding, zero border width, and colour 0, which is
        // fully transparent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        radius = array.getDimension(R.styleable.RoundRelativeLayout_rrl_radius, 0);
        borderColor = array.getColor(R.styleable.RoundRelativeLayout_rrl_borderColor, 0);
        borderWidth = array.getDimension(R.styleable.RoundRelativeLayout_rrl_borderWidth, 0);
    }
}
