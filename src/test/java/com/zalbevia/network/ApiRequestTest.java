/*
 * Runs ApiRequest against a loopback HttpServer that is started on a free port before each test,
 * with one context for each kind of answer: an echoed id, an error code in a 200 body, a 500
 * status and a fixed file. Each test hands a recording callback to get, post, upload or download,
 * then polls with the main looper idled until a result arrives, so that answers posted to the main
 * thread are delivered. Results land in one list whether they are successes or failures. The tests
 * check the parsed entity, the BaseException code and message, the thread the answer ran on, and
 * the progress values.
 */
package com.zalbevia.network;

import android.app.Application;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalbevia.student.response.EntityCreateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ApiRequest through the HTTP client against a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest {

    /**
     * Served by the file context and written as the uploaded audio; the download test compares the
     * saved file with it byte for byte.
     */
    private static final byte[] FILE = new byte[20000];

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the id it was sent as the form or multipart field studentHwId.
        server.createContext("/create", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String form = read(ex.getRequestBody());
                // The pattern matches either a url-encoded field such as studentHwId=42 or a
                // multipart part (the field name, a closing quote, the part headers and a blank
                // line, then the value), and $2 keeps just the digits, so both forms yield 42. A
                // body without the field comes back unchanged.
                String id = form.replaceAll("(?s).*studentHwId(=|\"\r\n.*?\r\n\r\n)(\\d+).*", "$2");
                answer(ex, 200, "{\"code\":0,\"id\":" + id + "}");
            }
        });
        server.createContext("/expired", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // A 200 status whose JSON carries a non-zero code, so the failure has to come from
                // the body rather than from HTTP.
                answer(ex, 200, "{\"code\":100105,\"message\":\"expired\"}");
            }
        });
        server.createContext("/broken", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // A 500 status with a body that is not JSON; the test expects the status to be
                // added to NETWORK_STATUS_EEROR's code.
                answer(ex, 500, "oops");
            }
        });
        server.createContext("/file", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The exact length is sent as the Content-Length rather than as a chunked body.
                ex.sendResponseHeaders(200, FILE.length);
                OutputStream out = ex.getResponseBody();
                out.write(FILE);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so each test gets a fresh port and fresh
        // contexts.
        server.stop(0);
    }

    @Test
    public void postParsesAnswerOnMainThread() {
        RequestParams params = new RequestParams();
        params.put("token", "t");
        params.put("studentHwId", 42);
        Recorder rec = new Recorder();
        new ApiRequest<EntityCreateResponse>(new AsyncHttpClient(), RuntimeEnvironment.getApplication())
                .post(base + "create", params, EntityCreateResponse.class, rec);

        // await idles the main looper while it waits, which is what delivers a callback posted
        // there.
        rec.await();
        assertEquals(42, ((EntityCreateResponse) rec.results.get(0)).id);
        // Checks that onSuccess ran on the main looper and not on the client's worker thread.
        assertTrue(rec.onMainThread);
    }

    @Test
    public void errorCodeAndStatusReachOnFailure() {
        Recorder expired = new Recorder();
        Recorder broken = new Recorder();
        // Two requests are in flight at once, each with its own recorder; awaiting them in turn
        // works because each await keeps idling until its own result lands.
        new ApiRequest<EntityCreateResponse>(new AsyncHttpClient(), RuntimeEnvironment.getApplication())
                .get(base + "expired", new RequestParams(), EntityCreateResponse.class, expired);
        new ApiRequest<EntityCreateResponse>(new AsyncHttpClient(), RuntimeEnvironment.getApplication())
                .get(base + "broken", new RequestParams(), EntityCreateResponse.class, broken);

        expired.await();
        broken.await();
        assertEquals(100105, ((BaseException) expired.results.get(0)).code);
        assertEquals("expired", ((BaseException) expired.results.get(0)).message);
        // For a 500 answer the expected code is the network-status code offset by the HTTP status,
        // here 500.
        assertEquals(NetworkError.NETWORK_STATUS_EEROR.code + 500, ((BaseException) broken.results.get(0)).code);
    }

    @Test
    public void uploadReportsProgressUpToAll() throws IOException {
        // A temp file holding FILE becomes the multipart audio part, sent as audio/aac.
        File audio = File.createTempFile("answer", ".aac");
        audio.deleteOnExit();
        FileOutputStream out = new FileOutputStream(audio);
        out.write(FILE);
        out.close();
        RequestParams params = new RequestParams();
        params.put("studentHwId", 7);
        params.put("audio", audio, "audio/aac");
        ProgressRecorder rec = new ProgressRecorder();
        new ApiRequest<EntityCreateResponse>(new AsyncHttpClient(), RuntimeEnvironment.getApplication())
                .upload(base + "create", params, EntityCreateResponse.class, rec);

        rec.await();
        assertEquals(7, ((EntityCreateResponse) rec.results.get(0)).id);
        assertFalse(rec.progress.isEmpty());
        // Only the last progress value is pinned: it must be exactly 1, with no tolerance.
        assertEquals(1f, rec.progress.get(rec.progress.size() - 1), 0f);
    }

    /**
     * SyncHttpClient runs the request on the calling thread, so the callback must fire on the
     * worker thread itself and not by way of the main looper; join waits up to 10 seconds.
     */
    @Test
    public void syncClientAnswersOnCallingThread() throws InterruptedException {
        final Recorder rec = new Recorder();
        final Thread[] answeredOn = new Thread[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                new ApiRequest<EntityCreateResponse>(new SyncHttpClient(), RuntimeEnvironment.getApplication())
                        .get(base + "expired", new RequestParams(), EntityCreateResponse.class, new ResponseCallback<EntityCreateResponse>() {
                            @Override
                            public void onSuccess(EntityCreateResponse response) {
                                rec.onSuccess(response);
                            }

                            @Override
                            public void onFailure(BaseException e, Throwable throwable) {
                                answeredOn[0] = Thread.currentThread();
                                rec.onFailure(e, throwable);
                            }
                        });
            }
        });
        worker.start();
        worker.join(10000);

        assertEquals(worker, answeredOn[0]);
        assertEquals(100105, ((BaseException) rec.results.get(0)).code);
    }

    @Test
    public void unknownHostIsNoConnection() {
        Recorder rec = new Recorder();
        // The .invalid top-level domain is reserved and never resolves, so the lookup fails and
        // ApiRequest must report NETWORK_NO_CONNECTION.
        new ApiRequest<EntityCreateResponse>(new AsyncHttpClient(), RuntimeEnvironment.getApplication())
                .get("http://nohost.invalid/", new RequestParams(), EntityCreateResponse.class, rec);

        rec.await();
        assertEquals(NetworkError.NETWORK_NO_CONNECTION.code, ((BaseException) rec.results.get(0)).code);
    }

    @Test
    public void downloadSavesFileAndReportsProgress() throws IOException {
        File dir = Files.createTempDirectory("download").toFile();
        final File target = new File(dir, "media.mp3");
        final List<Object> results = new ArrayList<Object>();
        final List<Float> progress = new ArrayList<Float>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onSuccess(File file) {
                results.add(file);
            }

            @Override
            public void onFailure(BaseException e, Throwable throwable) {
                results.add(e);
            }

            @Override
            public void onProgress(float p) {
                progress.add(p);
            }
        };
        new ApiRequest<Object>(new AsyncHttpClient(), RuntimeEnvironment.getApplication())
                .download(base + "file", target.getPath(), false, listener);

        // Same polling as Recorder.await, written out here because this listener records into
        // local lists; unlike await, it does not check the count of results.
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertEquals(target, results.get(0));
        assertArrayEquals(FILE, Files.readAllBytes(target.toPath()));
        // The download must leave no file named after the target plus .tmp.
        assertFalse(new File(target.getPath() + ".tmp").exists());
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
    }

    /**
     * Adds a progress list to Recorder, so upload can be given one callback that records both
     * results and progress.
     */
    private static class ProgressRecorder extends Recorder implements ProgressResponseCallback<EntityCreateResponse> {
        final List<Float> progress = new ArrayList<Float>();

        @Override
        public void onProgress(float p) {
            progress.add(p);
        }
    }

    /**
     * Collects every callback into results, success or failure, so a test reads index 0 and casts
     * it to what it expects.
     */
    private static class Recorder implements ResponseCallback<EntityCreateResponse> {
        final List<Object> results = new ArrayList<Object>();
        boolean onMainThread;

        @Override
        public void onSuccess(EntityCreateResponse response) {
            // Set on success only; a failure leaves it false.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            results.add(response);
        }

        @Override
        public void onFailure(BaseException e, Throwable throwable) {
            results.add(e);
        }

        /**
         * Polls for up to 10 seconds, idling the main looper every 10 ms so posted callbacks run.
         * It then asserts exactly one result, which fails both on a timeout and on a second
         * callback.
         */
        void await() {
            long end = System.currentTimeMillis() + 10000;
            while (results.isEmpty() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            assertEquals(1, results.size());
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until -1, so the whole request body is drained before the answer is sent.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        // The body's byte length is declared rather than its character count, since UTF-8 text can
        // take more bytes than characters.
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
