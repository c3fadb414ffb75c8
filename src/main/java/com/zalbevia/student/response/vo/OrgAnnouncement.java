/*
 * A Notice that also holds the id of the organization it belongs to.
 */
package com.zalbevia.student.response.vo;

public class OrgAnnouncement extends Notice {
	
	public int organizationId;

}
