/*
 * Handles the share-content response by walking the returned items. It copies the content of a
 * type 0 item into analyticsUserId and of a type 1 item into analyticsChannel, logging each value.
 */
package com.solvoza.jiangtan;

import android.util.Log;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ShareContent;

import java.util.List;

final class ShareContentCallback extends RequestCallback{
	private final LannoRixApplication si;
	ShareContentCallback(LannoRixApplication si){
		this.si = si;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(ApiResult result) {
		// Nothing is done once the application context is null.
		if (si.getApplicationContext() != null) {
			if (result != null && result.getCode() == 0) {
				List<ShareContent> contentsList = (List<ShareContent>) result.getData();
				// An empty list returns at once. When several items share a type, each overwrites
				// the last, so the last one wins.
				if (contentsList.isEmpty()) {
					return;
				}
				for (ShareContent content : contentsList) {
					// 0: 微博, 1: 微信
					if (content.getType() == 0) {
						// The field is replaced only when it already holds a non-null value; a
						// null field stays null.
						if (si.analyticsUserId != null) {
							si.analyticsUserId = content.getContent();
							Log.i("ShareContent", "Weibo:  " + si.analyticsUserId);
						}
					} else {
						if (content.getType() == 1 && si.analyticsChannel != null) {
							si.analyticsChannel = content.getContent();
							Log.i("ShareContent", "Weixin:  " + si.analyticsChannel);
						}
					}
				}
			}
		}
	}
	@Override
	public void onFailure(ApiResult result) {
		// Failures are neither retried nor reported; this check returns with nothing else left to
		// do.
		if (si.getApplicationContext() == null) { 
			return; 
		}
	}
}
