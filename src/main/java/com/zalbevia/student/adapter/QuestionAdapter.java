package com.zalbevia.student.adapter;

import android.view.View;

/**
 * Question rows that fold out their details; the expanded flag is shared by all rows.
 */
public class QuestionAdapter {

    /**
     * Starts false.
     */
    boolean expanded;

    public final class QuestionViewHolder {
        View expandButton;
        View expandContainer;
    }
}
