/*
 * Sends one real ApiClient.fetchUser request in Robolectric. setUp starts a local HttpServer on a
 * free loopback port, points the api.server property at it and stores a login token. Each test
 * sets the status and body the server will answer, then calls fetchUser with a Recorder. The
 * Recorder's await pumps the main looper until onFinish has run, and the test then checks which
 * hook got the ApiResult. tearDown stops the server and restores the property.
 */
package com.lannorix.lib.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.lib.ApiConfigImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * One request through ApiClient (fetchUser, GET /user/get) against a small HTTP server on
 * 127.0.0.1: the parsed model reaches onResponse, and a server error, in the
 * envelope or as an HTTP status, reaches onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientRequestTest {

    private HttpServer server;
    /**
     * These are volatile because the test thread sets them while answer reads them on the server's
     * own thread.
     */
    private volatile int status = 200;
    private volatile String body = "";
    /** Path to query of each request; the app's own start-up requests reach this server too. */
    private final java.util.Map<String, String> requests = new java.util.concurrent.ConcurrentHashMap<String, String>();
    private ApiClient client;
    private String given;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // api.server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        context = RuntimeEnvironment.getApplication();
        // The app's own client and config, pointed at this server by its setting; the user is
        // logged in with token tok-1.
        given = System.getProperty("api.server");
        System.setProperty("api.server", "127.0.0.1:" + server.getAddress().getPort());
        AppSettings.getPrefs("user_info").putString("user.token", "tok-1").apply();
        client = ApiConfigImpl.getClient();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // System.setProperty rejects a null value, so a property that was unset before setUp has
        // to be cleared instead of restored.
        if (given == null) {
            System.clearProperty("api.server");
        } else {
            System.setProperty("api.server", given);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        // Only the last query for each path is kept. String.valueOf turns a request without a
        // query into the text "null" instead of failing.
        requests.put(exchange.getRequestURI().getPath(), String.valueOf(exchange.getRequestURI().getRawQuery()));
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is the exact byte count, so the body is sent with a fixed length. It is
        // counted from the UTF-8 bytes, not the characters, because the test bodies hold non-ASCII
        // text.
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    @Test
    public void userAnswerReachesTheResultHookAsUserInfo() throws Exception {
        body = "{\"error_code\":0,\"error_msg\":\"\",\"data\":{\"user_key\":\"tok-1\",\"real_name\":\"小明\",\"sex\":1}}";
        Recorder recorder = new Recorder();

        client.fetchUser(context, recorder);
        recorder.await();

        assertNull(recorder.failure);
        assertNotNull(recorder.result);
        UserInfo user = recorder.result.getData();
        assertEquals("小明", user.getReal_name());
        assertEquals(1, user.getSex());
        // The request must carry the stored token as user_key plus the platform and source
        // parameters. The key set is the assertion message, so a request sent to a wrong path
        // shows what was asked instead.
        String requestQuery = requests.get("/user/get");
        assertNotNull(requests.keySet().toString(), requestQuery);
        assertTrue(requestQuery, requestQuery.contains("user_key=tok-1"));
        assertTrue(requestQuery, requestQuery.contains("platform=android"));
        assertTrue(requestQuery, requestQuery.contains("source=baby"));
    }

    @Test
    public void errorInTheEnvelopeReachesTheFailureHook() throws Exception {
        // A nonzero error_code with HTTP 200 must still reach onFailure, with the server's code
        // and message kept as sent.
        body = "{\"error_code\":10008,\"error_msg\":\"请重新登录\",\"data\":{}}";
        Recorder recorder = new Recorder();

        client.fetchUser(context, recorder);
        recorder.await();

        assertNull(recorder.result);
        assertEquals(10008, recorder.failure.getCode());
        assertEquals("请重新登录", recorder.failure.getMessage());
    }

    @Test
    public void httpServerErrorReachesTheFailureHook() throws Exception {
        // A non-JSON body with HTTP 500 is expected to give the client's own code -1 and its
        // generic message, nothing taken from the body.
        status = 500;
        body = "internal error";
        Recorder recorder = new Recorder();

        client.fetchUser(context, recorder);
        recorder.await();

        assertNull(recorder.result);
        assertEquals(-1, recorder.failure.getCode());
        assertEquals("网络请求失败", recorder.failure.getMessage());
    }

    /** Keeps what reached each hook. */
    private static final class Recorder extends RequestCallback {
        /**
         * A field stays null when its hook was never called; each test asserts which one stayed
         * null.
         */
        ApiResult result;
        ApiResult failure;
        boolean finished;

        @Override
        public void onResponse(ApiResult r) {
            result = r;
        }

        @Override
        public void onFailure(ApiResult r) {
            failure = r;
        }

        @Override
        public void onFinish(ApiResult r) {
            finished = true;
        }

        /** Runs the main looper until the task has delivered its result (at most 10 s). */
        void await() throws InterruptedException {
            // Alternates idling the main looper, which runs whatever the background request
            // posted, with short sleeps while the request is still in flight. The loop stops on
            // onFinish or after 10 000 ms, and the assertion then fails the test instead of
            // letting it hang.
            long end = System.currentTimeMillis() + 10000;
            while (!finished && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("request did not finish", finished);
        }
    }
}
