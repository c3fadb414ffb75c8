package com.zalbevia.evaluation.result.entity;

/**
 * One word of a sentence as the evaluator heard it (silence and fillers included) and its score.
 */
public class PhoneScore {
    public String content;
    /**
     * 0 when the word tag has no total_score attribute.
     */
    public double score;
}
