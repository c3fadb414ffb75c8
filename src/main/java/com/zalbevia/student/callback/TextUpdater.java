package com.zalbevia.student.callback;

import android.text.SpannableStringBuilder;

/**
 * Receives a speech evaluation: clear() when the speaker starts, setText with the scored text,
 * setProgress(1) for an evaluation error (0 for any other error).
 */
public interface TextUpdater {
    void clear();

    /**
     * Not a percentage: the value only tells the two kinds of error apart.
     */
    void setProgress(int errorFlag);

    void setText(SpannableStringBuilder text);
}
