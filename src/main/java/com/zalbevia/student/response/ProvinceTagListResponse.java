/*
 * Book tags for one province, returned with the province name alongside the tag list.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.BookTag;

import java.util.List;

public class ProvinceTagListResponse extends BaseResponse {
    public String provinceName;
    public List<BookTag> tags;
}
