/*
 * Reply holding a list of book tags, which is null when left unset.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.BookTag;

import java.util.ArrayList;

public class BookTagListResponse extends BaseResponse {
    public ArrayList<BookTag> tags;
}
