/*
 * Holds a class record with its grade, teacher, current lesson and status, which is STATUS_NORMAL
 * or STATUS_DELETED.
 */
package com.zalbevia.student.response.vo;

public class Clazz {
	
	public static final byte STATUS_NORMAL = 1;
	public static final byte STATUS_DELETED = -1;
	
	public int id;
	public String info;
	public byte status;
	private String invitationCode;
	public long createTime;
	public Integer currentLessonId;
	public int gradeId;
	public Grade grade;
	public Integer teacherId;
	private long startTime;
	private long stopTime;
	

}
