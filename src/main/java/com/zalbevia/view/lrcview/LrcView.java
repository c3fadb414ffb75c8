/*
 * Draws a vertical list of timed text lines, with the current row centered and highlighted. setLrc
 * stores the lines and measures them against the view width, and onLayout measures them again once
 * that width is known. seekToTime moves the highlight to the line whose time span holds the given
 * time. Vertical drags step the highlight by whole rows and notify the LineSelectedListener on
 * release. While a drag is active seekToTime is ignored, so time updates do not move the highlight
 * mid-drag.
 */
package com.zalbevia.view.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalbevia.util.DensityUtil;
import com.zalbevia.student.R;

import java.util.List;

/**
 * LrcView to diplay lrc
 *
 */
public class LrcView extends View implements LrcListener {

    private int lineColor = Color.BLUE;
    private int textColor = Color.BLACK;
    private int activeColor = Color.CYAN;
    private int inactiveColor = Color.CYAN;
    private TextPaint textPaint;
    private int padding = 15;

    private int smallTextSize = 13;
    private int largeTextSize = 18;

    /**
     * Pixel size after the constructor converts 16 dp; pullScrollWith also uses it as the drag
     * distance per row.
     */
    private int textSize = 10;

    /**
     * Index of the highlighted line; highlightRow and pullScrollWith keep it within the list's
     * bounds.
     */
    private int currentRow = 0;
    private int lineHeight = 32;
    private int topOffset = 50;
    private int rowSpacing = 50;

    private String loadingText = "暂无字幕";

    private List<LrcLine> lines;

    private LineSelectedListener lineSelectedListener;

    private int scrollOffset = 0;
    private PointF touchDownPoint;
    private PointF currentPoint;
    private float lastMotionY;
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_CLICK = 2;
    /**
     * Becomes STATE_PULL once a drag passes touchSlop, and a touch release resets it to
     * STATE_UNKNOWN; seekToTime acts only in STATE_UNKNOWN.
     */
    private int touchState = STATE_UNKNOWN;


    public LrcView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        touchDownPoint = new PointF();
        currentPoint = new PointF();
        textSize = DensityUtil.dpToPx(context, 16);
        rowSpacing = DensityUtil.dpToPx(context, 20);
        padding = DensityUtil.dpToPx(context, 10);

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

    }

    public void setListener(LineSelectedListener listener) {
        this.lineSelectedListener = listener;
    }

    public void setLoadingTipText(String text) {
        this.loadingText = text;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width is known only from layout on, so lines that setLrc received earlier are
        // measured here.
        measureLines();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int canvasHeight = getHeight();
        int canvasWidth = getWidth();

        // With no lines, only the loading text is drawn, slightly above the vertical center.
        if (lines == null || lines.size() == 0) {
            if (loadingText != null) {
                textPaint.setTextSize(textSize);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setColor(getResources().getColor(R.color.black_d));
                canvas.drawText(loadingText, canvasWidth / 2, canvasHeight / 2 - textSize, textPaint);
            }
            return;
        }


        // The current row is centered vertically by its own height, and the rows above and below
        // are stacked from its top edge with rowSpacing between them.
        int currentLineHeight = lines.get(currentRow).getHeight();
        final int top = canvasHeight / 2 - currentLineHeight / 2;
        int left = 0;

        int y, yo;
        y = top;

        // Each StaticLayout draws with textPaint itself, so this color highlights the current row
        // and the reset below colors every other row.
        textPaint.setColor(getResources().getColor(R.color.blue_e));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        drawLayout(canvas, lines.get(currentRow).layout, left, y);

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        if (currentRow >= 1) {
            int i = currentRow - 1;
            // Walks upward, placing each row's bottom rowSpacing above the previous row, and stops
            // once a row would lie wholly above the view.
            y = top - rowSpacing - lines.get(i).getHeight();
            while (i >= 0 && y > -lines.get(i).getHeight()) {
                drawLayout(canvas, lines.get(i).layout, left, y);

                i--;
                if (i >= 0) {
                    y -= (rowSpacing + lines.get(i).getHeight());
                }
            }
        }

        if (currentRow < lines.size() - 1) { // 如果currentRow不是最后一行，先画一行(currentRow+1)。
            int i = currentRow + 1;
            // yo is the top of the next row below: the current row's top plus its height plus
            // rowSpacing. The loop stops at the bottom edge or at the last line.
            y = top + rowSpacing;
            yo = y + lines.get(currentRow).getHeight();
            while (yo < canvasHeight && i < lines.size()) {
                drawLayout(canvas, lines.get(i).layout, left, yo);

                i++;
                if (i < lines.size()) {
                    yo += (rowSpacing + lines.get(i - 1).getHeight());
                }
            }
        }
    }

    /**
     * Translates the canvas so the layout, which draws at its own origin, lands at (x, y); save
     * and restore keep the translation out of later draws.
     */
    private void drawLayout(Canvas canvas, StaticLayout layout, int x, int y) {
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Converts drag distance into whole rows. With textSize 48 px, a 100 px upward drag gives
     * rowMove 2 and moves the highlight two lines later. lastMotionY advances only when a row
     * changed, so short moves add up until they reach a full row.
     */
    private void pullScrollWith(MotionEvent event) {
        float currentY = event.getY();
        float move = currentY - lastMotionY;
        // Moves under touchSlop leave touchState unchanged, so a tap never counts as a pull.
        if (Math.abs(move) < touchSlop) {
            return;
        }
        touchState = STATE_PULL;

        int rowMove = Math.abs((int) move / textSize);

        Log.d("LrcView", "move new hightlightrow : " + currentRow + " offsetY: " + move + " rowOffset:" + rowMove);
        if (move < 0) {
            currentRow += rowMove;
        } else if (move > 0) {
            currentRow -= rowMove;
        }

        currentRow = Math.max(0, currentRow);
        currentRow = Math.min(currentRow, lines.size() - 1);
        if(rowMove>0) {
            lastMotionY = currentY;
            invalidate();
        }
    }

    /**
     * A null list or an out-of-range row is ignored. The listener is called only when triggerPlay
     * is true, which seekToTime never passes.
     */
    public void highlightRow(int targetRow, boolean triggerPlay) {

        if (lines == null || (targetRow < 0 || targetRow >= lines.size())) {
            return;
        }

        LrcLine line = lines.get(targetRow);

        currentRow = targetRow;

        invalidate();

        if (lineSelectedListener != null && triggerPlay) {
            lineSelectedListener.onLineSelected(targetRow, line);
        }
    }

    /**
     * With no lines the default View handling applies; otherwise every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lines == null || lines.size() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Log.d("LrcView","down,mLastMotionY:"+lastMotionY);
                lastMotionY = event.getY();
                isTouching = true;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() == 2) {
                    Log.d("LrcView", "two move");
                }else {
                    Log.d("LrcView", "one move");
                    if(touchState!=STATE_CLICK) {
                        pullScrollWith(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only a release after a real drag selects the row and notifies the listener; a
                // tap just resets the state.
                if(touchState==STATE_PULL) {
                    highlightRow(currentRow, true);
                }
                touchState = STATE_UNKNOWN;
                invalidate();
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Resets the highlight to the first row; if the view has no width yet, measuring waits for
     * onLayout.
     */
    public void setLrc(List<LrcLine> lines) {
        this.lines = lines;
        currentRow = 0;
        measureLines();
        invalidate();
    }

    public void measureLines() {
        // A zero width means the view is not laid out yet, and StaticLayout needs a real width to
        // wrap the text.
        if (getWidth() != 0) {
            if (lines == null || lines.size() == 0) {
                return;
            }

            for (LrcLine line : lines) {
                line.measure(textPaint, getWidth());
            }
        }
    }

    /**
     * Expects lines sorted by time, as LrcBuilder produces them. With lines at 0, 5000 and 9000
     * ms, time 7000 highlights row 1 and time 9500 the last row.
     */
    public void seekToTime(long time) {

        if (lines == null || lines.size() == 0) {
            return;
        }

        if (touchState == STATE_UNKNOWN) {
            Log.d("LrcView", "seekLrcToTime:" + time);
            // A time before the first line still highlights row 0.
            if (time >= 0 && time < lines.get(0).time) {
                highlightRow(0, false);
            } else if (time < 0 || time >= lines.get(0).time) {
                for (int i = 0; i < lines.size(); i++) {
                    LrcLine line = lines.get(i);
                    LrcLine next = i + 1 == lines.size() ? null : lines.get(i + 1);
                    // The last line is matched from its start on. A negative time matches nothing
                    // and leaves the highlight where it was.
                    if ((time >= line.time && next != null && time < next.time) || (time >= line.time && next == null)) {
                        highlightRow(i, false);
                        break;
                    }
                }
            } else {
                highlightRow(0, false);
            }
        }
    }

    private boolean isTouching = false;


    // 上下10个像素没有拖动，认为没有拖动
    private int touchSlop = 10;

}
