package com.zalbevia.evaluation.result.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One sentence of the result: its score and the scores of its words.
 */
public class WordSegment {
    public double score;
    /**
     * Words in the order the parser met them inside this sentence.
     */
    public List<PhoneScore> phones = new ArrayList<PhoneScore>();
}
