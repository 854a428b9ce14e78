/*
 * Reports the outcome of the cancel-subscription request sent by AlbumSubscriptionToggle to its
 * listener, and hands back the toggle's album on success.
 */
package com.solvoza.jiangtan.business.task;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

final class UnsubscribeCallback extends RequestCallback {
	final AlbumSubscriptionToggle owner; 
	
	UnsubscribeCallback(AlbumSubscriptionToggle owner){
		this.owner = owner;
	}
	@Override
	public final void onResponse(ApiResult result) {
		// Code 0 reports onUnsubscribed; other codes and failures report onUnsubscribeFailed.
		// Without a listener the result is dropped.
		if (result.getCode() == 0) {
			if (this.owner.listener != null) {
				// The album passed is the toggle's own object; its subscribed state is not updated
				// here.
				this.owner.listener.onUnsubscribed(this.owner.album);
			}
		} else if (this.owner.listener != null) {
			this.owner.listener.onUnsubscribeFailed();
		}
	}
	
	@Override
	public final void onFailure(ApiResult result) {
		if (this.owner.listener != null) {
			this.owner.listener.onUnsubscribeFailed();
		}
	}
}
