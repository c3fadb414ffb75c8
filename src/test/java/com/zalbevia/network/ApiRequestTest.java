package com.zalbevia.network;

import android.app.Application;
import android.os.Looper;

import com.b.a.a.a_2;
import com.b.a.a.ab;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ApiRequest through the stub HTTP client against a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest {

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the id it was sent as the form field studentHwId.
        server.createContext("/create", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String form = read(ex.getRequestBody());
                String id = form.replaceAll(".*studentHwId=(\\d+).*", "$1");
                answer(ex, 200, "{\"code\":0,\"id\":" + id + "}");
            }
        });
        server.createContext("/expired", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex, 200, "{\"code\":100105,\"message\":\"expired\"}");
            }
        });
        server.createContext("/broken", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex, 500, "oops");
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postParsesAnswerOnMainThread() {
        ab params = new ab();
        params.a("token", "t");
        params.a("studentHwId", 42);
        Recorder rec = new Recorder();
        new ApiRequest<EntityCreateResponse>(new a_2(), RuntimeEnvironment.getApplication())
                .post(base + "create", params, EntityCreateResponse.class, rec);

        rec.await();
        assertEquals(42, ((EntityCreateResponse) rec.results.get(0)).id);
        assertTrue(rec.onMainThread);
    }

    @Test
    public void errorCodeAndStatusReachOnFailure() {
        Recorder expired = new Recorder();
        Recorder broken = new Recorder();
        new ApiRequest<EntityCreateResponse>(new a_2(), RuntimeEnvironment.getApplication())
                .get(base + "expired", new ab(), EntityCreateResponse.class, expired);
        new ApiRequest<EntityCreateResponse>(new a_2(), RuntimeEnvironment.getApplication())
                .get(base + "broken", new ab(), EntityCreateResponse.class, broken);

        expired.await();
        broken.await();
        assertEquals(100105, ((BaseException) expired.results.get(0)).code);
        assertEquals("expired", ((BaseException) expired.results.get(0)).message);
        assertEquals(NetworkError.NETWORK_STATUS_EEROR.code + 500, ((BaseException) broken.results.get(0)).code);
    }

    private static class Recorder implements ResponseCallback<EntityCreateResponse> {
        final List<Object> results = new ArrayList<Object>();
        boolean onMainThread;

        @Override
        public void onSuccess(EntityCreateResponse response) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            results.add(response);
        }

        @Override
        public void onFailure(BaseException e, Throwable throwable) {
            results.add(e);
        }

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
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
