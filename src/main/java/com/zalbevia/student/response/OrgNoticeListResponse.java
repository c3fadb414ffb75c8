/*
 * Holds a list of organization announcements together with a totalCount int, which defaults to 0
 * when missing.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.OrgAnnouncement;

import java.util.List;

public class OrgNoticeListResponse extends BaseResponse {
    public List<OrgAnnouncement> organizationAnnouncements;
    public int totalCount;
}
