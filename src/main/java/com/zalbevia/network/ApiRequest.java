package com.zalbevia.network;

import android.content.Context;

import com.b.a.a.a_2;
import com.b.a.a.ab;
import com.google.gson.JsonParseException;
import com.zalbevia.util.JsonHelper;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

/**
 * One request through the given client. The JSON answer is read into the response class; a
 * failed connection, an HTTP error status, an unreadable body or a code other than 0 in the
 * answer reaches the callback's onFailure as a BaseException.
 */
public class ApiRequest<T> {

    private final a_2 client;

    public ApiRequest(a_2 client, Context context) {
        this.client = client;
    }

    public void get(String url, ab params, Class<T> cls, ResponseCallback<T> cb) {
        client.get(url, params, new JsonListener(cls, cb));
    }

    public void post(String url, ab params, Class<T> cls, ResponseCallback<T> cb) {
        client.post(url, params, new JsonListener(cls, cb));
    }

    /**
     * A post whose files go as multipart/form-data; a ProgressResponseCallback is told the share
     * sent.
     */
    public void upload(String url, ab params, Class<T> cls, ResponseCallback<T> cb) {
        post(url, params, cls, cb);
    }

    /**
     * Saves url to path. Unless reset is set, a file already at path is kept and reported at once.
     */
    public void download(String url, String path, boolean reset, final DownloadListener cb) {
        final File file = new File(path);
        if (!reset && file.isFile()) {
            cb.onProgress(1f);
            cb.onSuccess(file);
            return;
        }
        client.download(url, file, new a_2.Listener() {
            @Override
            public void onSuccess(int status, byte[] body) {
                cb.onProgress(1f);
                cb.onSuccess(file);
            }

            @Override
            public void onFailure(int status, byte[] body, Throwable error) {
                cb.onFailure(toException(status, error), error);
            }

            @Override
            public void onProgress(long done, long total) {
                cb.onProgress((float) done / total);
            }
        });
    }

    static BaseException toException(int status, Throwable error) {
        if (status > 0) {
            return new BaseException(NetworkError.NETWORK_STATUS_EEROR.code + status, NetworkError.NETWORK_STATUS_EEROR.message);
        }
        if (error instanceof UnknownHostException || error instanceof ConnectException || error instanceof NoRouteToHostException) {
            return new BaseException(NetworkError.NETWORK_NO_CONNECTION);
        }
        return new BaseException(NetworkError.NETWORK_TIMEOUT);
    }

    private class JsonListener implements a_2.Listener {
        final Class<T> cls;
        final ResponseCallback<T> cb;

        JsonListener(Class<T> cls, ResponseCallback<T> cb) {
            this.cls = cls;
            this.cb = cb;
        }

        @Override
        public void onSuccess(int status, byte[] body) {
            T response;
            try {
                response = JsonHelper.fromJson(new String(body, "UTF-8"), cls);
            } catch (JsonParseException | IOException e) {
                cb.onFailure(new BaseException(NetworkError.NETWORK_DATA_ERROR), e);
                return;
            }
            if (response == null) {
                cb.onFailure(new BaseException(NetworkError.NETWORK_DATA_ERROR), null);
            } else if (response instanceof BaseResponse && ((BaseResponse) response).code != 0) {
                BaseResponse r = (BaseResponse) response;
                cb.onFailure(new BaseException(r.code, r.message), null);
            } else {
                cb.onSuccess(response);
            }
        }

        @Override
        public void onFailure(int status, byte[] body, Throwable error) {
            cb.onFailure(toException(status, error), error);
        }

        @Override
        public void onProgress(long done, long total) {
            if (cb instanceof ProgressResponseCallback) {
                ((ProgressResponseCallback<T>) cb).onProgress((float) done / total);
            }
        }
    }
}
