/*
 * Records one credit entry for a student with type, message, status and the student's current
 * credit.
 */
package com.zalbevia.student.response.vo;

public class StudentCreditLog {

	public int id;
	public int studentId;
	public byte type;
	public Integer credit;
	public String message;
	public byte status;
	public long createTime;
	//学生积分账户当前可用的积分
	public int currentCredit;

}
