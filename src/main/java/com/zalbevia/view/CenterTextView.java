/*
 * Draws the TextView's text itself through a StaticLayout, centred horizontally across the full
 * view width. It uses the view's current text size and colour and adds 2dp of extra line spacing.
 * onDraw does not call super, so this layout, drawn at the canvas origin, replaces TextView's own
 * text rendering.
 */
package com.zalbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalbevia.util.DensityUtil;

public class CenterTextView extends TextView {

    private TextPaint paint;
    private StaticLayout layout;

    private Context context;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        buildLayout();
    }

    private void buildLayout() {

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);//（去除锯齿）

        paint.setTextSize(this.getTextSize());
        paint.setColor(this.getCurrentTextColor());
        // Text, size and colour are read here, on each size change and before each draw.
        layout = new StaticLayout(this.getText(), paint,
                getWidth(), Layout.Alignment.ALIGN_CENTER,
                1f, DensityUtil.dpToPx(context, 2), false);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rebuilt before every draw, so text or colour set after the last size change still
        // appears.
        buildLayout();
        layout.draw(c);
    }

}
