/*
 * Stands in for the obfuscated asynchronous HTTP client library (com.b.a.a.a_2, served by no
 * registry): each request runs on a worker thread over HttpURLConnection and its result is posted
 * to the main thread. Only the members the app calls.
 */
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {

    /**
     * status is 0 when no answer came (error then holds the cause); body is null for downloads.
     */
    public interface Listener {
        void onSuccess(int status, byte[] body);

        void onFailure(int status, byte[] body, Throwable error);

        void onProgress(long done, long total);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int RETRIES = 2;

    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private boolean retry;
    private Handler handler;

    public void a(int timeout) {
        connectTimeout = timeout;
    }

    public void b(int timeout) {
        readTimeout = timeout;
    }

    public void a(String name, String value) {
        headers.put(name, value);
    }

    public void a(boolean retry) {
        this.retry = retry;
    }

    public void get(String url, ab params, Listener listener) {
        String query = params == null ? "" : params.query();
        if (query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
        start("GET", url, null, null, listener);
    }

    /**
     * Sends params as a form, or as multipart/form-data when they hold files.
     */
    public void post(String url, ab params, Listener listener) {
        start("POST", url, params == null ? new ab() : params, null, listener);
    }

    /**
     * Saves the answer to a GET in target, through a temporary file beside it.
     */
    public void download(String url, File target, Listener listener) {
        start("GET", url, null, target, listener);
    }

    void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    synchronized void deliver(Runnable result) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(result);
    }

    private void start(final String method, final String url, final ab body, final File target, final Listener listener) {
        execute(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        perform(method, url, body, target, listener);
                        return;
                    } catch (final IOException e) {
                        if (retry && attempt < RETRIES) continue;
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailure(0, null, e);
                            }
                        });
                        return;
                    }
                }
            }
        });
    }

    private void perform(String method, String url, ab body, File target, final Listener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (body != null) writeBody(conn, body, listener);

            final int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (status / 100 != 2 || target == null) {
                final byte[] data = in == null ? new byte[0] : copy(in, new ByteArrayOutputStream(), null).toByteArray();
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (status / 100 == 2) listener.onSuccess(status, data);
                        else listener.onFailure(status, data, null);
                    }
                });
                return;
            }
            File dir = target.getAbsoluteFile().getParentFile();
            if (dir != null) dir.mkdirs();
            File tmp = new File(target.getPath() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                copy(in, out, new Progress(listener, conn.getContentLength()));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(target)) throw new IOException("cannot write " + target);
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(status, null);
                }
            });
        } finally {
            conn.disconnect();
        }
    }

    private void writeBody(HttpURLConnection conn, ab params, Listener listener) throws IOException {
        conn.setDoOutput(true);
        if (params.files.isEmpty()) {
            byte[] form = params.query().getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(form.length);
            OutputStream out = conn.getOutputStream();
            out.write(form);
            out.close();
            return;
        }
        String boundary = "----a2boundary" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Each part is its head (bytes) and, for a file, the file after it.
        List<Object> parts = new ArrayList<Object>();
        for (String[] f : params.fields) {
            parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n"
                    + f[1] + "\r\n").getBytes("UTF-8"));
        }
        for (Object[] f : params.files) {
            File file = (File) f[1];
            parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: " + f[2] + "\r\n\r\n").getBytes("UTF-8"));
            parts.add(file);
            parts.add("\r\n".getBytes("UTF-8"));
        }
        parts.add(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        long total = 0;
        for (Object p : parts) total += p instanceof File ? ((File) p).length() : ((byte[]) p).length;
        conn.setFixedLengthStreamingMode(total);

        OutputStream out = conn.getOutputStream();
        Progress progress = new Progress(listener, total);
        for (Object p : parts) {
            if (p instanceof File) {
                InputStream in = new FileInputStream((File) p);
                try {
                    copy(in, out, progress);
                } finally {
                    in.close();
                }
            } else {
                out.write((byte[]) p);
                progress.add(((byte[]) p).length);
            }
        }
        out.close();
    }

    private <O extends OutputStream> O copy(InputStream in, O out, Progress p) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
            if (p != null) p.add(n);
        }
        return out;
    }

    /**
     * Posts the bytes moved so far each time they pass another hundredth of the total.
     */
    private class Progress {
        final Listener listener;
        final long total;
        long done;
        long last = -1;

        Progress(Listener listener, long total) {
            this.listener = listener;
            this.total = total;
        }

        void add(long n) {
            done += n;
            if (total <= 0) return;
            final long step = done * 100 / total;
            if (step == last) return;
            last = step;
            final long d = done;
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(d, total);
                }
            });
        }
    }
}
