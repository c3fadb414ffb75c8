/*
 * Pairs a title with the list of students ranked under it.
 */
package com.zalbevia.student.response.vo;

import java.util.List;

public class RankingList {
	
	public List<StudentRankingBrief> studentList;
	public String title;
}
