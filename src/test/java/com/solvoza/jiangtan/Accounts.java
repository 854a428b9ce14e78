package com.solvoza.jiangtan;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannorix.contentserver.ContentServer;
import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.lib.ApiConfigImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Listener accounts on the content server stand-in: made over its HTTP API (as another phone would),
 * and signed in in the app through the app's own login request and LannoRixApplication.onLoginSuccess.
 */
public final class Accounts {

    private static int next = (int) (System.nanoTime() % 1000000);

    private Accounts() {
    }

    /** A mobile number no other test has used in this JVM. */
    public static synchronized String newMobile() {
        next = (next + 1) % 100000000;
        return String.format("139%08d", next);
    }

    /** One request to the stand-in (form POST); returns its envelope {error_code, error_msg, data}. */
    public static JsonObject call(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ContentServer.startForApp().host() + path)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
    }

    /** Registers a phone account on the stand-in and returns its user key. */
    public static String register(String mobile, String password, String nick) throws Exception {
        call("/sms/getVerificationCode", "mobile", mobile);
        String code = ContentServer.startForApp().codeSentTo(mobile);
        JsonObject answer = call("/register/fm", "mobile", mobile, "password", password, "pwdCheck", password,
                "code", code, "screen_name", nick);
        if (answer.get("error_code").getAsInt() != 0) {
            throw new IllegalStateException(answer.toString());
        }
        return answer.getAsJsonObject("data").get("user_key").getAsString();
    }

    /** Registers an account and signs the app in with it; returns the mobile number. */
    public static String signedIn(String nick) throws Exception {
        String mobile = newMobile();
        register(mobile, "abc123", nick);
        final LannoRixApplication app = LannoRixApplication.getInstance();
        final boolean[] done = new boolean[1];
        ApiConfigImpl.getClient().login(app, "", mobile, "abc123", new RequestCallback() {
            @Override
            public void onResponse(ApiResult result) {
                app.onLoginSuccess(app, (UserInfo) result.getData());
                done[0] = true;
            }

            @Override
            public void onFailure(ApiResult result) {
                throw new IllegalStateException("login refused: " + result.getCode() + " " + result.getMessage());
            }
        });
        for (int i = 0; i < 100 && !done[0]; i++) {
            AppHost.settle(100);
        }
        if (!app.isLoggedIn()) {
            throw new IllegalStateException("not signed in");
        }
        return mobile;
    }

    /** The profile the stand-in holds for a user key (its /user/get answer). */
    public static JsonObject profile(String userKey) throws Exception {
        return call("/user/get", "user_key", userKey).getAsJsonObject("data");
    }
}
