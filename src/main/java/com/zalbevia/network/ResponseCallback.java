package com.zalbevia.network;

/**
 * Result of a request, called on the main thread.
 */
public interface ResponseCallback<T> {
    void onSuccess(T response);

    /**
     * throwable is the cause, or null for a server error code or an empty body.
     */
    void onFailure(BaseException e, Throwable throwable);
}
