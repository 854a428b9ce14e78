/*
 * Performs a blocking GET with 15-second connect and read timeouts and returns the whole body as
 * one string. Android forbids network calls on the main thread, so callers must run it elsewhere.
 */
package com.solvoza.jiangtan.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP 请求
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    /**
     * GET 请求，返回响应内容（UTF-8）；请求失败或状态码不是 2xx 时返回 null。
     */
    public static String get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Integer division keeps only the status class: 204 gives 2 and passes, while 304
            // gives 3 and returns null. A connection failure throws here and ends in the catch.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            AppLogger.w("HttpUtil", "get failed: " + url + " " + e.getMessage());
            return null;
        } finally {
            // Runs after every return path, including the early null for a non-2xx status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
