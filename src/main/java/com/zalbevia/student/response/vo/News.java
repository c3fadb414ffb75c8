/*
 * Holds a news item with image, web link, title, description, source and author; createTime is
 * boxed.
 */
package com.zalbevia.student.response.vo;

public class News {
	
	public int id;
	public String imgUrl;
	public String webUrl;
	public String title;
	public String description;
	public String source;
	public String author;
	public byte status;
	public Long createTime;

}
