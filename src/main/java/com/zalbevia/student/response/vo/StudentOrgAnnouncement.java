/*
 * Links a student to an organization announcement by id, holding the announcement and a checked
 * flag.
 */
package com.zalbevia.student.response.vo;

public class StudentOrgAnnouncement {
	
	
	public int id;
	public int studentId;
	public int organizationAnnouncementId;
	public OrgAnnouncement orgAnnouncement;
	public boolean checked;
	public byte status;

}
