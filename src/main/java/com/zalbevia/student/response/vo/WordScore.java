/*
 * Pairs a word with its score as a primitive double.
 */
package com.zalbevia.student.response.vo;

public class WordScore {
	
	public String word;
	public double score;

}
