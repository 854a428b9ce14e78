/*
 * Handles the home-page region request. On a successful response it finds the first active region
 * in the returned list and passes its type and name to the app settings. On failure it posts a
 * HomePageDelayedTask to the main thread to run six seconds later.
 */
package com.solvoza.jiangtan;

import android.os.Handler;
import android.os.Looper;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.HomePageRegion;
import com.solvoza.jiangtan.business.storage.AppSettings;

import java.util.ArrayList;

final class HomePageCallback extends RequestCallback {
	final LannoRixApplication application;
	HomePageCallback(LannoRixApplication application){
		this.application = application;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(ApiResult result) {
		// Code 0 is the only success case. Any other code, a null or empty list, or a list with no
		// active region leaves the settings unchanged.
		if (result.getCode() == 0) {
			ArrayList<HomePageRegion> regions = (ArrayList<HomePageRegion>) result.getData();
			if (regions != null && (regions.size() > 0)) {
				// 取第一个处于激活状态的区域
				for (HomePageRegion region : regions) {
					if (region.isActive()) {
						AppSettings.getInstance().onRegionSelected(region.getHomePageType(), region.getRegionName());
						break;
					}
				}
			}
		}
	}
	@Override
	public void onFailure(ApiResult result) {
		// A main-looper handler makes the delayed task run on the UI thread, whichever thread
		// reports the failure.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new HomePageDelayedTask(this), 6000);
	}
}
