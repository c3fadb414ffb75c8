/*
 * Holds a list of books plus a separate totalCount, which defaults to 0 when not set.
 */
package com.zalbevia.student.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.student.response.vo.Book;

import java.util.ArrayList;

public class BookListResponse extends BaseResponse {
    public ArrayList<Book> books;
    public int totalCount;
}
