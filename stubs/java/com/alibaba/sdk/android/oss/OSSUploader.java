/*
 * Stands in for the upload client of the Aliyun OSS Android SDK (package
 * com.alibaba.sdk.android.oss, not served by a registry in this form): upload(...) PUTs a local
 * file to endpoint + bucket + "/" + key on a worker thread, with Content-Type, Date and the
 * Authorization value the signer gives for
 * "PUT\n\n" + type + "\n" + date + "\n" + "/" + bucket + "/" + key.
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OSSUploader {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String endpoint;
    private final TokenGenerator signer;

    public OSSUploader(String endpoint, TokenGenerator signer) {
        this.endpoint = endpoint;
        this.signer = signer;
    }

    public Future<?> upload(final String bucket, final String key, final String path, final SaveCallback listener) {
        return EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    put(bucket, key, new File(path), listener);
                    listener.onSuccess(key);
                } catch (IOException ex) {
                    listener.onFailure(key, new OSSException("upload of " + key + " failed", ex));
                }
            }
        });
    }

    private void put(String bucket, String key, File file, SaveCallback listener) throws IOException {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) type = "application/octet-stream";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String token = signer.generateToken("PUT", "", type, date, "", "/" + bucket + "/" + key);
        if (token == null) throw new IOException("no signature for " + key);

        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + bucket + "/" + key).openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", type);
            conn.setRequestProperty("Date", date);
            conn.setRequestProperty("Authorization", token);
            int total = (int) file.length();
            conn.setFixedLengthStreamingMode(total);
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int done = 0;
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    listener.onProgress(key, done, total);
                }
            } finally {
                in.close();
                out.close();
            }
            int status = conn.getResponseCode();
            if (status / 100 != 2) throw new IOException("HTTP " + status);
        } finally {
            conn.disconnect();
        }
    }
}
