/*
 * Handles the province tag response. On success it saves those tag ids as the current tag's
 * selection, then loads the book list on the handler's thread. On failure it reports the error and
 * still loads the book list the same way.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.ProvinceTagListResponse;
import com.zalbevia.student.response.vo.BookTag;

import java.util.ArrayList;
import java.util.List;

class ProvinceTagCallback implements ResponseCallback<ProvinceTagListResponse> {

    final LocationReceiver receiver;

    ProvinceTagCallback(LocationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(ProvinceTagListResponse data) {
        // Example: tags with ids 4 and 9 are saved as [4, 9].
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (BookTag tag : data.tags) {
            ids.add(tag.id);
        }
        // This replaces any selection saved earlier for the current tag.
        receiver.starter.activity.bookTagCache.saveSelectedTags(receiver.starter.activity.currentTag.id, ids);
        // The load is posted through the handler, not called from the network callback directly.
        receiver.starter.handler.post(new ProvinceTagRefreshTask(this));
    }

    @Override
    public void onFailure(BaseException error, Throwable debugInfo) {
        receiver.starter.activity.networkManager.handleError(error, debugInfo);
        // A failure still leads to the book list loading, just without the province selection.
        receiver.starter.handler.post(new ProvinceTagErrorTask(this));
    }

}
