/*
 * Holds a list of News items with a totalCount int that defaults to 0.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.News;

import java.util.List;

public class NewsListResponse extends BaseResponse {
    public List<News> newsList;
    public int totalCount;
}
