package com.lannorix.contentserver;

// Stand-in for the app's content server (hosts of com.lannorix.lib.api2.ApiClient and SearchApi),
// which can't be had; test and run-time only, never inside the app. HTTP on one port and HTTPS
// (self-signed key for 127.0.0.1, trusted by this JVM) on another, both bound to 127.0.0.1. Every
// API path answers in the envelope {error_code, error_msg, data} (Answers); it also serves the
// track audio (/audio/<track>.wav), live streams, placeholder images, uploaded images and the
// recommended apps' packages (/apk/<app>.apk). It also answers the two requests the app makes to
// WeChat's sign-in server over https (/sns/oauth2/access_token, /sns/userinfo) in WeChat's own JSON.
//
// Alone:   java -cp <test classes>:<gson jar> com.lannorix.contentserver.ContentServer <port> [securePort]
// In a JVM: ContentServer.startForApp() starts it once on free ports and sets -Dapi.server,
//           -Dapi.secureServer and -Dapi.wechatServer, which com.solvoza.lib.ApiConfigImpl reads.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentServer {
    private static final Pattern AUDIO = Pattern.compile("/audio/(\\d+)\\.wav");
    private static final Pattern LIVE = Pattern.compile("/live/stream/(\\d+)\\.wav");
    private static final Pattern IMAGE = Pattern.compile("/image/([a-z]+)/(\\d+)\\.png");
    private static final Pattern UPLOAD = Pattern.compile("/upload/(\\d+)");
    private static final Pattern PAGE = Pattern.compile("/page/([a-z]+)");
    private static final Pattern APK = Pattern.compile("/apk/(\\d+)\\.apk");

    private static ContentServer running;

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService workers;
    private final Answers answers;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();

    private ContentServer(int port, int securePort) throws Exception {
        long now = java.time.Clock.systemUTC().millis();
        Catalogue catalogue = Catalogue.load(now);
        File keys = Files.createTempDirectory("contentserver").toFile();
        keys.deleteOnExit();
        KeyStore key = Media.makeServerKey(keys);
        Media.trust(key, keys);

        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", securePort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(Media.serverContext(key)));
        answers = new Answers(catalogue, "http://" + host());
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(workers);
        }
        for (File f : keys.listFiles()) {
            f.deleteOnExit();
        }
    }

    /**
     * Starts a server on the given ports (0: any free port). The server threads are daemon threads
     * when the calling thread is one.
     */
    public static ContentServer start(int port, int securePort) throws Exception {
        ContentServer server = new ContentServer(port, securePort);
        server.http.start();
        server.https.start();
        log("http on " + server.host() + ", https on " + server.secureHost());
        return server;
    }

    /**
     * Starts the stand-in once per JVM (per class loader) on free ports, with daemon threads so it
     * never keeps the JVM alive, and points the app at it: -Dapi.server, -Dapi.secureServer and
     * -Dapi.wechatServer.
     * Calling it again returns the running server and sets the properties again.
     */
    public static synchronized ContentServer startForApp() {
        if (running == null) {
            final ContentServer[] started = new ContentServer[1];
            final Exception[] failed = new Exception[1];
            Thread starter = new Thread(() -> {
                try {
                    started[0] = start(0, 0);
                } catch (Exception e) {
                    failed[0] = e;
                }
            }, "content-server-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
            if (failed[0] != null) {
                throw new IllegalStateException("content server did not start", failed[0]);
            }
            running = started[0];
        }
        System.setProperty("api.server", running.host());
        System.setProperty("api.secureServer", running.secureHost());
        System.setProperty("api.wechatServer", running.secureHost());
        return running;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -cp ... com.lannorix.contentserver.ContentServer <port> [securePort]");
            System.exit(2);
        }
        ContentServer server = start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("content server: http://" + server.host() + "  https://" + server.secureHost());
        System.out.println("point the app at it with -Dapi.server=" + server.host() + " -Dapi.secureServer=" + server.secureHost()
                + " -Dapi.wechatServer=" + server.secureHost());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int securePort() {
        return https.getAddress().getPort();
    }

    /** "127.0.0.1:port", the form -Dapi.server takes. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public String secureHost() {
        return "127.0.0.1:" + securePort();
    }

    /** The verification code last sent to a mobile number or mail address (the codes are logged, not sent). */
    public String codeSentTo(String to) {
        synchronized (answers) {
            return answers.codeSentTo(to);
        }
    }

    /** The feedback received so far, oldest first (contact, content, user, created), as a reviewer reads it. */
    public List<Map<String, Object>> feedbackReceived() {
        synchronized (answers) {
            return new ArrayList<>(answers.feedback);
        }
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        workers.shutdown();
        synchronized (ContentServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    static void log(String message) {
        System.out.println("[content-server] " + message);
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (answers.knows(path)) {
                api(exchange, path);
            } else if (answers.knowsWeChat(path)) {
                weChat(exchange, path);
            } else {
                file(exchange, path);
            }
        } catch (Throwable t) {
            log("error on " + exchange.getRequestURI() + ": " + t);
            t.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", ("internal error: " + t).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String path) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        query(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            body(exchange, params, files);
        }
        Answers.Request request = new Answers.Request(path, params, files);
        Map<String, Object> envelope = new LinkedHashMap<>();
        String json;
        synchronized (answers) {
            Object data;
            try {
                data = answers.answer(request);
                envelope.put("error_code", 0);
                envelope.put("error_msg", "");
            } catch (Answers.Failure f) {
                data = null;
                envelope.put("error_code", f.code);
                envelope.put("error_msg", f.getMessage());
            }
            envelope.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
            json = gson.toJson(envelope);
        }
        sendJson(exchange, 200, json);
    }

    /** WeChat's sign-in server: its own JSON, no envelope. */
    private void weChat(HttpExchange exchange, String path) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        query(exchange.getRequestURI().getRawQuery(), params);
        String json;
        synchronized (answers) {
            json = gson.toJson(answers.answerWeChat(new Answers.Request(path, params, new HashMap<>())));
        }
        sendJson(exchange, 200, json);
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        Matcher m;
        if ((m = AUDIO.matcher(path)).matches()) {
            Catalogue.Track track = answers.cat.tracks.get(Integer.parseInt(m.group(1)));
            if (track != null) {
                byte[] wav = media.computeIfAbsent(path, k -> Media.wav(track.seconds, Answers.tone(track.id)));
                sendRange(exchange, "audio/wav", wav);
                return;
            }
        } else if ((m = LIVE.matcher(path)).matches()) {
            byte[] wav;
            synchronized (answers) {
                wav = answers.liveStream(Integer.parseInt(m.group(1)));
            }
            if (wav != null) {
                sendRange(exchange, "audio/wav", wav);
                return;
            }
        } else if ((m = IMAGE.matcher(path)).matches()) {
            int colour = (path.hashCode() & 0x7f7f7f) | 0x303030;
            send(exchange, 200, "image/png", media.computeIfAbsent(path, k -> Media.png(160, 160, colour)));
            return;
        } else if ((m = UPLOAD.matcher(path)).matches()) {
            byte[] image;
            synchronized (answers) {
                image = answers.upload(Integer.parseInt(m.group(1)));
            }
            if (image != null) {
                send(exchange, 200, imageType(image), image);
                return;
            }
        } else if ((m = APK.matcher(path)).matches()) {
            byte[] apk;
            synchronized (answers) {
                apk = answers.appPackage(Integer.parseInt(m.group(1)));
            }
            if (apk != null) {
                send(exchange, 200, "application/vnd.android.package-archive", apk);
                return;
            }
        } else if ((m = PAGE.matcher(path)).matches()) {
            String html = answers.page(m.group(1));
            if (html != null) {
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("error_code", 404);
        envelope.put("error_msg", "not found: " + path);
        envelope.put("data", new LinkedHashMap<String, Object>());
        sendJson(exchange, 404, gson.toJson(envelope));
    }

    private static String imageType(byte[] image) {
        if (image.length > 3 && (image[0] & 0xff) == 0x89 && image[1] == 'P') {
            return "image/png";
        } else if (image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        } else if (image.length > 3 && image[0] == 'G' && image[1] == 'I') {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    private static void query(String raw, Map<String, String> params) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    /** A form body: multipart/form-data (text fields and file parts) or url-encoded. */
    private static void body(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        byte[] body = Media.readBytes(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            return;
        }
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), params, files);
            }
        } else if (lower.startsWith("application/x-www-form-urlencoded")) {
            query(new String(body, StandardCharsets.ISO_8859_1), params);
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, Math.max(headersEnd + blank.length, next - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                } else {
                    Matcher cs = Pattern.compile("(?i)charset=\"?([^\";\\r\\n]+)").matcher(headers);
                    Charset charset = cs.find() && Charset.isSupported(cs.group(1).trim())
                            ? Charset.forName(cs.group(1).trim()) : StandardCharsets.UTF_8;
                    params.put(name, new String(content, charset));
                }
            }
            at = next;
        }
    }

    private static String attribute(String headers, String name) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- answers

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Audio answers honour a single "Range: bytes=a-b", so players can seek and resume. */
    private static void sendRange(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            send(exchange, 200, type, bytes);
            return;
        }
        int from;
        int to;
        if (m.group(1).isEmpty()) {
            from = Math.max(0, bytes.length - Integer.parseInt(m.group(2)));
            to = bytes.length - 1;
        } else {
            from = Integer.parseInt(m.group(1));
            to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(m.group(2)));
        }
        if (from >= bytes.length || from > to) {
            headers.set("Content-Range", "bytes */" + bytes.length);
            send(exchange, 416, type, new byte[0]);
            return;
        }
        headers.set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        send(exchange, 206, type, Arrays.copyOfRange(bytes, from, to + 1));
    }
}
