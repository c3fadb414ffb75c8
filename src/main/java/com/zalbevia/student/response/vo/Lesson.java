/*
 * Describes one lesson of a book with its topics, portrait and landscape images, study count,
 * download status and checksum.
 */
package com.zalbevia.student.response.vo;

import java.util.ArrayList;

public class Lesson {
	
	public int id;
	public int bookId;
	public String info;
	public byte status;
	public long createTime;
	public ArrayList<Topic> topics;
	public Integer idx;
	public String imgPortraitUrl;
	public String imgLandscapeUrl;
	public int studyCount;
	public int downloadStatus;
	public String checkSum;
}
