/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) serving the paths that StudentApi, the downloads and the
 * cloud-storage upload client call. State comes from a seed file and lives in StubState; the SMS
 * gateway is this server's console, where captcha and SMS codes are printed.
 *
 * Start: java -cp <test classpath> com.zalbevia.stubserver.StubServer [port [seed]]
 * (default port 8080, seed stubs/server/seed.json); in-process: StubServer.start(port) / stop().
 */
package com.zalbevia.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Runs an HTTP server bound to the loopback address on a cached thread pool and sends every
 * request through one handler that routes by path prefix. Downloads under media/, upload/ and GET
 * oss/ come from StubState. A PUT under oss/ stores an object if StubState accepts it.
 * student/captcha returns the code drawn as a PNG, page/ echoes the path and raw query as HTML,
 * and any other path goes to StubState.api and is answered as JSON. The handler holds the state's
 * lock around each call into it. A StubState.ApiError becomes a JSON answer carrying its code,
 * still sent with status 200. start first calls stop, so a running server is replaced rather than
 * duplicated. Req gathers the query, form and multipart fields, and the PNG, WAV and MP4 helpers
 * write media bytes by hand.
 */
public class StubServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private static HttpServer server;
    private static ExecutorService executor;
    private static StubState state;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("Stand-in server at http://127.0.0.1:" + port + "/ (seed accounts: see the seed file)");
    }

    public static synchronized void start(int port) throws IOException {
        start(port, DEFAULT_SEED);
    }

    public static synchronized void start(int port, String seedPath) throws IOException {
        stop();
        state = new StubState(new File(seedPath));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            try {
                state.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The running server's state, e.g. for a test that reads the SMS code it sent. */
    public static StubState state() {
        return state;
    }

    private static void handle(HttpExchange ex) {
        try {
            Req req = new Req(ex);
            String path = req.path;
            if (path.startsWith("media/") || path.startsWith("upload/") || (path.startsWith("oss/") && req.method.equals("GET"))) {
                byte[] data;
                synchronized (state) {
                    data = state.file(path);
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                } else {
                    send(ex, 200, contentType(path), data);
                }
            } else if (path.startsWith("oss/") && req.method.equals("PUT")) {
                int status;
                synchronized (state) {
                    status = state.ossPut(path.substring(4), ex.getRequestHeaders(), req.body);
                }
                send(ex, status, "text/plain", (status == 200 ? "OK" : "signature or bucket rejected").getBytes(UTF8));
            } else if (path.equals("student/captcha")) {
                String code;
                synchronized (state) {
                    code = state.captcha(req.p("timestamp"), req.p("sign"));
                }
                if (code == null) {
                    send(ex, 400, "text/plain", "bad timestamp or sign".getBytes(UTF8));
                } else {
                    send(ex, 200, "image/png", captchaPng(code));
                }
            } else if (path.startsWith("page/")) {
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path.substring(5) + "</h3><p>"
                        + (ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery()) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF8));
            } else {
                JsonObject answer;
                synchronized (state) {
                    try {
                        answer = state.api(path, req);
                        if (answer == null) {
                            send(ex, 404, "text/plain", ("no such path: " + path).getBytes(UTF8));
                            return;
                        }
                        if (!answer.has("code")) answer.addProperty("code", 0);
                        if (!answer.has("message")) answer.addProperty("message", "OK");
                    } catch (StubState.ApiError e) {
                        answer = new JsonObject();
                        answer.addProperty("code", e.code);
                        answer.addProperty("message", e.getMessage());
                    }
                }
                System.out.println("[server] " + req.method + " /" + path + " -> " + answer.get("code"));
                String json = StubState.GSON.toJson(answer).replace("\"@/", "\"" + req.base);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(UTF8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".wav")) return "audio/wav";
        if (path.endsWith(".aac")) return "audio/aac";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** One request: query, form or multipart fields (repeated keys kept), files and the base URL. */
    public static class Req {
        final String method;
        final String path;
        final String base;
        final byte[] body;
        final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            path = p.startsWith("/") ? p.substring(1) : p;
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, UTF8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9));
            }
        }

        /** The first value of name, or null. */
        public String p(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public List<String> all(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<String>() : values;
        }

        /** A list's items, sent as name[0], name[1], ..., are kept under name. */
        private void add(String name, String value) {
            name = name.replaceFirst("\\[\\d+\\]$", "");
            List<String> values = params.get(name);
            if (values == null) params.put(name, values = new ArrayList<String>());
            values.add(value);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                add(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(String boundary) {
            byte[] delim = ("--" + boundary).getBytes(UTF8);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
                int next = indexOf(body, delim, headEnd + 4);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start + 2, headEnd - start - 2, UTF8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    files.put(name, content);
                } else if (name != null) {
                    add(name, new String(content, UTF8));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            if (i < 0) i = head.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int from = i + key.length() + 3;
            return head.substring(from, head.indexOf('"', from));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- generated media: PNG images, a silent WAV, a placeholder MP4 container

    /** 3x5 pixel digits, one bit per pixel, rows top to bottom. */
    private static final int[] DIGITS = {
            0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7292, 0x7BEF, 0x7BCF};

    /** The captcha image: the code's digits drawn large, dark on light (the console prints it too). */
    static byte[] captchaPng(String code) {
        int scale = 4, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
        int[] rgb = new int[w * h];
        Arrays.fill(rgb, 0xEEEEEE);
        for (int c = 0; c < code.length(); c++) {
            int bits = DIGITS[code.charAt(c) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((bits >> (14 - row * 3 - col) & 1) == 0) continue;
                    for (int y = 0; y < scale; y++) {
                        for (int x = 0; x < scale; x++) {
                            rgb[((row + 1) * scale + y) * w + (c * 4 + 1 + col) * scale + x] = 0x223366;
                        }
                    }
                }
            }
        }
        return png(w, h, rgb);
    }

    /** A small one-colour image; the colour comes from the name so images differ. */
    static byte[] placeholderPng(String name) {
        int[] rgb = new int[16 * 16];
        Arrays.fill(rgb, (name.hashCode() & 0x7F7F7F) | 0x404040);
        return png(16, 16, rgb);
    }

    static byte[] png(int w, int h, int[] rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                raw.write(c >> 16 & 0xFF);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write("PNG\r\n\u001a\n".getBytes(UTF8), 0, 7);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;
        ihdr[9] = 2;
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = new byte[8];
        putInt(head, 0, data.length);
        System.arraycopy(type.getBytes(UTF8), 0, head, 4, 4);
        CRC32 crc = new CRC32();
        crc.update(head, 4, 4);
        crc.update(data, 0, data.length);
        byte[] tail = new byte[4];
        putInt(tail, 0, (int) crc.getValue());
        out.write(head, 0, 8);
        out.write(data, 0, data.length);
        out.write(tail, 0, 4);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }

    /** Some seconds of silence, 8 kHz 8-bit mono PCM. */
    static byte[] silentWav(int seconds) {
        int n = 8000 * seconds;
        byte[] b = new byte[44 + n];
        System.arraycopy("RIFF".getBytes(UTF8), 0, b, 0, 4);
        putLe(b, 4, 36 + n, 4);
        System.arraycopy("WAVEfmt ".getBytes(UTF8), 0, b, 8, 8);
        putLe(b, 16, 16, 4);
        putLe(b, 20, 1, 2);
        putLe(b, 22, 1, 2);
        putLe(b, 24, 8000, 4);
        putLe(b, 28, 8000, 4);
        putLe(b, 32, 1, 2);
        putLe(b, 34, 8, 2);
        System.arraycopy("data".getBytes(UTF8), 0, b, 36, 4);
        putLe(b, 40, n, 4);
        Arrays.fill(b, 44, b.length, (byte) 0x80);
        return b;
    }

    private static void putLe(byte[] b, int at, int v, int len) {
        for (int i = 0; i < len; i++) b[at + i] = (byte) (v >> (8 * i));
    }

    /** An MP4 container with no tracks: the host has no video decoder, so only the file matters. */
    static byte[] placeholderMp4() {
        byte[] b = new byte[32];
        putInt(b, 0, 24);
        System.arraycopy("ftypisom".getBytes(UTF8), 0, b, 4, 8);
        putInt(b, 12, 0x200);
        System.arraycopy("isommp41".getBytes(UTF8), 0, b, 16, 8);
        putInt(b, 24, 8);
        System.arraycopy("mdat".getBytes(UTF8), 0, b, 28, 4);
        return b;
    }
}
