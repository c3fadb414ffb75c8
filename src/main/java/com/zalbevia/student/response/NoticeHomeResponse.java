/*
 * Data for the notice home view: whether an organization exists, a class list, three unread
 * counts, and one item of each of the three notice kinds.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Clazz;
import com.zalbevia.student.response.vo.OrgAnnouncement;
import com.zalbevia.student.response.vo.StudentCreditLog;
import com.zalbevia.student.response.vo.StudentNotice;

import java.util.List;

public class NoticeHomeResponse extends BaseResponse {
    public boolean hasOrganization;
    public List<Clazz> classList;
    /**
     * The three unread counts are plain ints, so an absent count reads as 0, not null.
     */
    public int unreadAnnouncementCount;
    public int unreadNoticeCount;
    public int unreadStudentCreditLogCount;
    public OrgAnnouncement organizationAnnouncement;
    public StudentNotice studentNotice;
    public StudentCreditLog studentCreditLog;
}
