package com.zalbevia.network;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalbevia.util.JsonHelper;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

/**
 * One request through the given client. The JSON answer is read into the response class; a
 * failed connection, an HTTP error status, an unreadable body or a code other than 0 in the
 * answer reaches the callback's onFailure as a BaseException. Results come on the main thread,
 * or on the calling thread when the client is a SyncHttpClient.
 */
public class ApiRequest<T> {

    private final AsyncHttpClient client;

    public ApiRequest(AsyncHttpClient client, Context context) {
        this.client = client;
    }

    public void get(String url, RequestParams params, Class<T> cls, ResponseCallback<T> cb) {
        client.get(url, params, new JsonHandler(cls, cb));
    }

    public void post(String url, RequestParams params, Class<T> cls, ResponseCallback<T> cb) {
        client.post(url, params, new JsonHandler(cls, cb));
    }

    /**
     * A post whose files go as multipart/form-data; a ProgressResponseCallback is told the share
     * sent.
     */
    public void upload(String url, RequestParams params, Class<T> cls, ResponseCallback<T> cb) {
        // Files in RequestParams already make the post multipart, so upload needs no path of its
        // own.
        post(url, params, cls, cb);
    }

    /**
     * Saves url to path, through a temporary file beside it. Unless reset is set, a file already
     * at path is kept and reported at once.
     */
    public void download(String url, String path, boolean reset, final DownloadListener cb) {
        final File target = new File(path);
        // A file already at path counts as complete. reset forces a fresh download.
        if (!reset && target.isFile()) {
            cb.onProgress(1f);
            cb.onSuccess(target);
            return;
        }
        // Writing to path + ".tmp" keeps a partial download from ever sitting at path.
        client.get(url, new FileAsyncHttpResponseHandler(new File(path + ".tmp")) {
            @Override
            public void onSuccess(int status, Header[] headers, File tmp) {
                // The file is moved into place only after the whole body arrived. A failed rename
                // is reported with status 0.
                if (!tmp.renameTo(target)) {
                    IOException error = new IOException("cannot write " + target);
                    cb.onFailure(toException(0, error), error);
                    return;
                }
                cb.onProgress(1f);
                cb.onSuccess(target);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable error, File tmp) {
                cb.onFailure(toException(status, error), error);
            }

            @Override
            public void onProgress(long done, long total) {
                // total is not positive when the answer gave no length. Progress is then skipped
                // rather than divided by it.
                if (total > 0) cb.onProgress((float) done / total);
            }
        });
    }

    /**
     * status is 0 when no answer came; the client hands an unknown host on inside an IOException.
     */
    static BaseException toException(int status, Throwable error) {
        // An HTTP status is added to the base code, e.g. 404 becomes 1404.
        if (status > 0) {
            return new BaseException(NetworkError.NETWORK_STATUS_EEROR.code + status, NetworkError.NETWORK_STATUS_EEROR.message);
        }
        // These mean the host could not be reached. Any other failure without a status is reported
        // as a timeout.
        if (error instanceof UnknownHostException || error instanceof ConnectException || error instanceof NoRouteToHostException
                || error != null && error.getCause() instanceof UnknownHostException) {
            return new BaseException(NetworkError.NETWORK_NO_CONNECTION);
        }
        return new BaseException(NetworkError.NETWORK_TIMEOUT);
    }

    private class JsonHandler extends AsyncHttpResponseHandler {
        final Class<T> cls;
        final ResponseCallback<T> cb;
        /** Set once the answer arrives: reading it is not reported as progress. */
        volatile boolean answered;

        JsonHandler(Class<T> cls, ResponseCallback<T> cb) {
            // Callbacks are posted to the main looper, whichever thread made the request.
            super(Looper.getMainLooper());
            this.cls = cls;
            this.cb = cb;
        }

        @Override
        public void onSuccess(int status, Header[] headers, byte[] body) {
            T response;
            try {
                // A null body is reported below as a data error, like one that cannot be read.
                response = body == null ? null : JsonHelper.fromJson(new String(body, "UTF-8"), cls);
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
        public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
            cb.onFailure(toException(status, error), error);
        }

        @Override
        public void sendResponseMessage(HttpResponse response) throws IOException {
            // Once the answer arrives, later progress messages concern reading it rather than
            // sending the request, and sendMessage drops them.
            answered = true;
            super.sendResponseMessage(response);
        }

        @Override
        protected void sendMessage(Message message) {
            // Every other message still passes, so success and failure are always delivered.
            if (!answered || message.what != PROGRESS_MESSAGE) super.sendMessage(message);
        }

        @Override
        public void onProgress(long done, long total) {
            if (cb instanceof ProgressResponseCallback) {
                ((ProgressResponseCallback<T>) cb).onProgress((float) done / total);
            }
        }
    }
}
