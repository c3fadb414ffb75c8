/*
 * Groups books under a named tag with icon and image links; type may be TYPE_ORG, and isSelected
 * starts false.
 */
package com.zalbevia.student.response.vo;

import java.util.List;

public class BookTag {

	/**
	 * 组织
	 */
	public static final byte TYPE_ORG = 4;
	
	public int id;
	public String name;
	public String defaultBookIds;
	public String iconUrl;
	public String imgUrl;
	public List<Book> books;
	public byte status;
	public byte type;

	public boolean isSelected=false;
}
