/*
 * Supplies host names, user agent, headers, token storage and report parameters to the ApiClient
 * and SearchApi libraries. getClient and getSecureClient each build their config once from the
 * application context and hand it to the library on every call; JapiConfig differs only in its API
 * host. Every host getter goes through host(), so a JVM system property can replace the built-in
 * name.
 */
package com.solvoza.lib;

import android.content.Context;
import android.os.Build;

import com.lannorix.lib.api2.ApiClient;
import com.lannorix.lib.api2.ApiConfig;
import com.lannorix.lib.api2.SearchApi;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.umeng.a.b_2;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;
import java.util.Map;

public class ApiConfigImpl implements ApiConfig {

	private static ApiConfig instance = null;
	private static ApiConfig secureInstance = null;

	private String userAgent;

	private static String apiHost = "api.audioapp.example";

	private static String apiHostSecondary = "api.audioapp.example";
	private static Boolean secureEnabled = true;

	/**
	 * The one setting that points every host at a stand-in server: -Dapi.server=127.0.0.1:port for http,
	 * -Dapi.secureServer=127.0.0.1:port for https. Without it the given hosts stay.
	 */
	private static String host(String given, String setting) {
		// System.getProperty(key, def) returns def when the key is unset, and it is read on every
		// call, so a property set later still takes effect.
		return System.getProperty(setting, given);
	}

	/** WeChat's sign-in server (wxapi.WxAuthTask), https: -Dapi.wechatServer=127.0.0.1:port, beside the above. */
	public static String getWeChatHost() {
		// Used by WxAuthTask for both its token request and its profile request.
		return host("api.weixin.qq.com", "api.wechatServer");
	}

	private ApiConfigImpl(Context context) {

		// Computed once per config, in the form
		// App/single/baby/<version>/android/<release>/<brand>/<model>; getUserAgent and getHeaders
		// reuse it.
		userAgent = "App/single/baby/" + DeviceInfo.getBaseVersionName(context)
				+ "/android/" + Build.VERSION.RELEASE + "/"
				+ Build.BRAND + "/" + Build.MODEL;
	}

	public static ApiClient getDefaultClient() {
		return getClient();
	}

	public static ApiClient getClient() {
		Context mContext;
		if (instance == null) {
			mContext = LannoRixApplication.getInstance()
					.getApplicationContext();
			// Built from the application context, not a caller's context, so it is not tied to any
			// activity.
			instance = new ApiConfigImpl(mContext);
		}
		ApiClient client = ApiClient.getInstance(instance);

		// enable runs on each getClient call, not only when the config is first built.
		ApiClient.enable();

		return client;
	}

	public static SearchApi getSecureClient() {
		if (secureInstance == null) {
			// A separate JapiConfig, so the search client gets the japi host from getApiHost while
			// every other value matches the main config.
			secureInstance = new JapiConfig(LannoRixApplication.getInstance()
					.getApplicationContext());
		}
		return SearchApi.getInstance(secureInstance);
	}

	public static final class JapiConfig extends ApiConfigImpl {
		private JapiConfig(Context context) {
			super(context);
		}

		@Override
		public final String getApiHost() {
			// Falls back to the japi host but still reads api.server, so that one property
			// redirects both configs.
			return host("japi.audioapp.example", "api.server");
		}
	}

	@Override
	public String getApiHost() {
		return host(apiHost, "api.server");
	}

	@Override
	public final String getApiHostSecondary() {
		return host(apiHostSecondary, "api.server");
	}

	@Override
	public final String getSecureApiHost() {
		// The only getter keyed on api.secureServer; it falls back to the secondary host.
		return host(apiHostSecondary, "api.secureServer");
	}

	@Override
	public final String getWebHost() {
		return host(apiHost, "api.server");
	}

	@Override
	public final String getImageHost() {
		return host(apiHost, "api.server");
	}

	@Override
	public final String getStaticHost() {
		return host(apiHost, "api.server");
	}

	@Override
	public final String getUserAgent() {
		return userAgent;
	}

	@Override
	public final String getChannel() {
		return DeviceInfo.getChannel(LannoRixApplication.getInstance());
	}

	@Override
	public final void setToken(String token) {
		// Uses the same user_info prefs file and user.token key as getUserToken, which returns an
		// empty string until a token is stored here.
		AppSettings.getPrefs("user_info").putString("user.token", token).apply();
	}

	@Override
	public final Map<String, String> getHeaders() {
		// A fresh map on each call, holding only the User-Agent header.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", userAgent);
		return headers;
	}

	@Override
	public final String getMobileKey() {
		return AppSettings.getInstance().getConfigMobileKey();
	}

	@Override
	public final String getUserToken() {
		return AppSettings.getPrefs("user_info").getString("user.token", "");
	}

	@Override
	public final String getProductCode() {
		return "baby";
	}

	@Override
	public final void reportEvent(String key) {
		LannoRixApplication app = LannoRixApplication.getInstance();
		// Skips the report when no application instance is available.
		if (app != null) {
			b_2.a(app, key);
		}
	}

	@Override
	public final Map<String, String> getExtraParams() {
		// To report Umeng channel
		Map<String, String> result = new HashMap<String, String>();
		// A fresh map on each call, with the push registration id and the same channel that
		// getChannel returns.
		result.put("device_token",
				UmengRegistrar.getRegistrationId(LannoRixApplication
						.getInstance()));
		result.put("channel",
				DeviceInfo.getChannel(LannoRixApplication.getInstance()));
		return result;
	}

}
