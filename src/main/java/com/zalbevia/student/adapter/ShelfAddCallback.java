/*
 * Continues BookDetailCallback after joinClass. On success it requests the same book's detail
 * again with the parent's fromList flag and hands the answer to ShelfAddDetailCallback. On failure
 * it hides progress and passes the error to StudentApi.handleError.
 */
package com.zalbevia.student.adapter;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class ShelfAddCallback implements ResponseCallback<BaseResponse> {


    final BookDetailCallback parent;

    ShelfAddCallback(BookDetailCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        parent.adapter.bookManager.getBookDetail(parent.book.id ,parent.fromList, new ShelfAddDetailCallback(this));
    }

    @Override
    public void onFailure(BaseException e, Throwable error) {
        parent.adapter.activity.hideProgress();
        parent.adapter.bookManager.handleError(e, error);
    }
}
