/*
 * Base notice with type, title, message and status; StudentNotice and OrgAnnouncement extend it.
 */
package com.zalbevia.student.response.vo;

public class Notice {
	
	public static final byte STATUS_NORMAL = 1;
	public int id;
	public byte type;
	public String title;
	public String message;
	public byte status;
	public long createTime;

}
