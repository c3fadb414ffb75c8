/*
 * Check-in status as a list of per-day entries. Each entry gives a weekday number, whether that
 * day is checked in, and its credit.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;

import java.util.List;

public class CheckinInfoResponse extends BaseResponse {
    public List<CheckinInfo> checkinInfoList;

    public static class CheckinInfo {
        public int weekday;
        public boolean isCheckin;
        public int credit;
    }
}
