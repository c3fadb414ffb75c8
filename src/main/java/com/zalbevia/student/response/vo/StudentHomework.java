/*
 * Tracks one homework as assigned to one student: its status through publishing, finishing,
 * judging or giving up, timing, score, teacher, rejection details, audio comment and a ranking of
 * students who finished.
 */
package com.zalbevia.student.response.vo;

import java.util.List;

public class StudentHomework {

	public static final byte STATUS_DELETED =-1;
	public static final byte STATUS_PUBLISHED = 1;
	public static final byte STATUS_FINISHED  =2;
	public static final byte STATUS_JUDGED = 3;
	public static final byte STATUS_GIVEUP =4;
	
	
	public int id;
	public int studentId;
	public int homeworkId;
	public byte status;
	public long finishTime;
	public long judgeTime;
	public Integer score;
	public String comment;
	public long publishTime;
	/**
	 * Boxed, unlike finishTime and judgeTime, so the deadline can be null.
	 */
	public Long deadlineTime;
	public String title;
	public byte type;
	public Integer credit;
	public Teacher teacher;
	public Integer teacherId;
	public String coverUrl;
	public int totalFinishedCount;
	public Integer totalPublishCount;
	public Student student;
	
	public MediaData audioRejData;
	public String rejectText;
	public boolean isRejected;
	
	public Integer fullScore;
	public Integer suggestScore;
	public List<StudentHomeworkBrief> finishedStudentsRanking;
	/**
	 * The only medal code declared; medalType is a boxed Byte and may be null.
	 */
	public static final byte MEDAL_TYPE_GOOD = 1;
	public Byte medalType;
	public Integer classId;
	public boolean isExercise;

	public MediaData audioCmtData;
	
}
