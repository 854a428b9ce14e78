package com.lannorix.lib.api2.image;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * One http client per request, from Apache HttpClient: create(userAgent) sets the User-Agent and
 * the timeouts; close() or release() shuts its connections down when the request is done.
 */
public final class HttpClient extends DefaultHttpClient {
	private static final int TIMEOUT_MILLIS = 60 * 1000;

	private HttpClient() {
	}

	public static HttpClient create(String userAgent) {
		HttpClient client = new HttpClient();
		HttpParams params = client.getParams();
		HttpProtocolParams.setUserAgent(params, userAgent);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
		return client;
	}

	/**
	 * Shuts the connections of this client down; a request still reading its response fails.
	 */
	public final void release() {
		getConnectionManager().shutdown();
	}
}
