/*
 * Reply for the book home screen, with focus pictures and book tags. Either list is null when not
 * filled.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.BookTag;
import com.zalbevia.student.response.vo.FocusPicture;

import java.util.List;

public class BookHomeResponse extends BaseResponse {
    public List<FocusPicture> focusPictureList;
    public List<BookTag> bookTags;
}
