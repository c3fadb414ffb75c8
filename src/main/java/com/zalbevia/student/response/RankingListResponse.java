/*
 * Reply holding several RankingList entries in one list, which is null if unset.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.RankingList;

import java.util.List;

public class RankingListResponse extends BaseResponse {
    public List<RankingList> rankingLists;
}
