package com.solvoza.jiangtan.business.newad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.lib.ApiConfigImpl;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告统计: reports that an ad was shown (action 1) or clicked (action 2). The callers open the ad's
 * link themselves; this sends the event to the server (/ad/stat) and calls the ad's monitor URLs,
 * the exposure URLs for a show and the click URLs for a click.
 */
public final class AdDisplayHelper {

	private static final String TAG = "AdDisplayHelper";

	public static final int ACTION_SHOW = 1;
	public static final int ACTION_CLICK = 2;

	public static void report(Context context, AdInfo adInfo, int action) {
		if (context == null || adInfo == null) {
			return;
		}
		if (adInfo.getId() > 0) {
			ApiConfigImpl.getClient().reportAdStat(context, adInfo.getId(), action);
		}
		if (action == ACTION_CLICK) {
			callMonitor(adInfo.getClick_url(), adInfo.getSecond_click_url());
		} else {
			callMonitor(adInfo.getExposure_url(), adInfo.getSecond_exposure_url());
		}
	}

	/**
	 * The ad a list item stands for (items that came from an ad, see MoreListActivity.toHomeRecommend).
	 */
	public static AdInfo toAdInfo(HomeRecommend recommend) {
		AdInfo adInfo = new AdInfo();
		adInfo.setId(recommend.getId());
		adInfo.setTitle(recommend.getTitle());
		adInfo.setHref(recommend.getHref());
		adInfo.setFirstImageUrl(recommend.getImageUrl());
		adInfo.setImage_width(recommend.getImage_width());
		adInfo.setImage_height(recommend.getImage_height());
		adInfo.setExposure_url(recommend.getExposure_url());
		adInfo.setSecond_exposure_url(recommend.getSecond_exposure_url());
		adInfo.setClick_url(recommend.getClick_url());
		adInfo.setSecond_click_url(recommend.getSecond_click_url());
		return adInfo;
	}

	private static void callMonitor(final String... urls) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String url : urls) {
					if (TextUtils.isEmpty(url)) {
						continue;
					}
					HttpURLConnection connection = null;
					try {
						connection = (HttpURLConnection) new URL(url).openConnection();
						connection.setConnectTimeout(10000);
						connection.setReadTimeout(10000);
						Log.d(TAG, "monitor " + url + " -> " + connection.getResponseCode());
					} catch (Exception e) {
						Log.w(TAG, "monitor " + url + " failed: " + e);
					} finally {
						if (connection != null) {
							connection.disconnect();
						}
					}
				}
			}
		}, "ad-monitor").start();
	}
}
