/*
 * Short summary of a student's homework entry with name, score, portrait, cover, title and medal
 * type.
 */
package com.zalbevia.student.response.vo;

public class StudentHomeworkBrief {
	
	public Integer id;
	public String name;
	public Integer score;
	public String portraitUrl;
	/**
	 * 跳转到有奖页面的URL
	 */
	public String detailPageUrl;
	public String coverUrl;
	public String title;
	public Byte medalType;
	

}
