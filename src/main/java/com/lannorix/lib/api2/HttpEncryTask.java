package com.lannorix.lib.api2;

import android.content.Context;

/**
 * The task ApiClient runs for credential requests (login, register, SMS check, password reset and
 * change). Its callers use it exactly like HttpTask: setRequestParams, setParser, execute3.
 */
public class HttpEncryTask extends HttpTask {

	public HttpEncryTask(Context context, ApiConfig config) {
		super(context, config);
	}
}
