/*
 * Reply carrying a single Book, which stays null if it is not filled.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Book;

public class BookDetailResponse extends BaseResponse {
    public Book book;
}
