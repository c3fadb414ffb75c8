/*
 * Holds one timed text line for LrcView: lines sort by start time, and once measure has wrapped
 * the text to the view width, a line reports the height it draws at.
 */
package com.zalbevia.view.lrcview;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class LrcLine implements Comparable {

    public String label;
    public long time;
    public String text;
    public StaticLayout layout;
    public TextPaint paint;

    @Override
    public int compareTo(Object another) {
        return this.compareByTime((LrcLine) another);
    }

    public LrcLine(String label, long time, String text) {
        this.label = label;
        this.time = time;
        this.text = text;
    }

    /**
     * The layout keeps this paint, so color changes that LrcView.onDraw later makes on the same
     * paint change how this line draws.
     */
    public void measure(TextPaint paint, int available_w) {
        this.paint = paint;

        layout = new StaticLayout(text, this.paint, available_w, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
    }

    /**
     * Multiplies the wrapped row count by the text size and ignores line spacing, so two rows at
     * 48 px give 96; it is 0 until measure runs.
     */
    public int getHeight() {
        if (paint != null && layout != null) {
            return (int) (layout.getLineCount() * paint.getTextSize());
        } else {
            return 0;
        }
    }

    public int compareByTime(LrcLine anotherLine) {
        return (int) (time - anotherLine.time);
    }
}
