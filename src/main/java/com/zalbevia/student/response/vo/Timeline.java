/*
 * Marks a segment by its start and stop values, as held by a question.
 */
package com.zalbevia.student.response.vo;

public class Timeline {
	
	public int start;
	public int stop;

}
