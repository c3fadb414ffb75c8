package com.zalbevia.network;

/**
 * A ResponseCallback that only handles success; cls() names the class the answer is read into.
 * Failures are ignored.
 */
public abstract class JSONResponse<T> implements ResponseCallback<T> {

    public abstract Class cls();

    @Override
    public void onFailure(BaseException e, Throwable throwable) {
    }
}
