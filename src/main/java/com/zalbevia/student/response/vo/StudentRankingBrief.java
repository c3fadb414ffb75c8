/*
 * One ranked student's name and portrait, with the score, answer length and like count.
 */
package com.zalbevia.student.response.vo;

public class StudentRankingBrief {
	
	public int id;
	public String name;
	public String portraitUrl;
	public int score;
	public int answerLength;
	public int likeCount;

}
