/*
 * A Notice addressed to one student, with a checked flag and a boxed credit.
 */
package com.zalbevia.student.response.vo;

public class StudentNotice extends Notice {
	
	public static final byte TYPE_HW = 1;
	
	public int studentId;
	public boolean checked;
	public Integer credit;

}
