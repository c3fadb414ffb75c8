package com.zalbevia.evaluation.result;

import com.zalbevia.evaluation.result.entity.WordSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * A speech evaluation result: the whole reading's score (0 to 5), whether the evaluator rejected
 * it and why (except_info), and one segment per sentence.
 */
public class EvaluationResult {
    /**
     * Stays 0 when read_chapter or its total_score attribute is absent.
     */
    public double totalScore;
    public boolean isRejected;
    public String errorCode;
    public List<WordSegment> segments = new ArrayList<WordSegment>();
}
