/*
 * Labels a ranking by scope and order, using the SCOPE_ and ORDER_ byte constants, plus a display
 * name.
 */
package com.zalbevia.student.response.vo;

public class RankingTag {
	
	public final static byte SCOPE_CLASS = 1;
	public final static byte SCOPE_ORG = 2;
	
	public final static byte ORDER_STAR = 1;
	public final static byte ORDER_ANSWER_LENGTH = 2;
	public final static byte ORDER_LIKE_COUNT = 3;
	
	public int scope;
	public int order;
	public String name;

}
