/*
 * Stand-in for HttpUtils of the QQ open SDK (com.tencent.utils, not served): only its two
 * exceptions are used, thrown for a failed HTTP status and for a missing network.
 */
package com.tencent.utils;

public final class HttpUtils {

    private HttpUtils() {
    }

    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) {
            super(message);
        }
    }

    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }
}
