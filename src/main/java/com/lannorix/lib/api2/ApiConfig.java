package com.lannorix.lib.api2;

import java.util.Map;

/**
 * What the content client needs from the app: the hosts it talks to, who the user and the app are,
 * the values sent with every request, and where errors and events are reported.
 * com.solvoza.lib.ApiConfigImpl implements it, and ApiClient hands each member on to the config it
 * was built with.
 */
public interface ApiConfig {

	/** Host of the plain http API, e.g. "api.audioapp.example". */
	String getApiHost();

	/** Second host of the API. */
	String getApiHostSecondary();

	/** Host of the https calls (feedback, image upload, replies). */
	String getSecureApiHost();

	/** Host of the web pages. */
	String getWebHost();

	/** Host of the images. */
	String getImageHost();

	/** Host of the static files. */
	String getStaticHost();

	/** User-Agent of every http request. */
	String getUserAgent();

	/** Sales channel of this build. */
	String getChannel();

	/** Key of this installation, sent as mobile_key when not blank. */
	String getMobileKey();

	/** Token of the logged-in user, sent as user_key; "" when logged out. */
	String getUserToken();

	/** Stores the token of the logged-in user. */
	void setToken(String token);

	/** Product code, sent as source. */
	String getProductCode();

	/** Headers of the requests. */
	Map<String, String> getHeaders();

	/** Params added to every request; they override the common ones. */
	Map<String, String> getExtraParams();

	/** Reports an event or error, e.g. a failed API call. */
	void reportEvent(String key);
}
