/*
 * Points to a media file by URL, with a length and a type of MEDIA_TYPE_AUDIO or MEDIA_TYPE_VIDEO.
 */
package com.zalbevia.student.response.vo;

public class MediaData {
	
	public static final int MEDIA_TYPE_AUDIO = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	
	public String mediaUrl;
	public Integer type;
	public int length;
}
