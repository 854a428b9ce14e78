package com.solvoza.jiangtan.business.task;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

final class SubscribeCallback extends RequestCallback{
	final AlbumSubscriptionToggle owner; 
	SubscribeCallback(AlbumSubscriptionToggle owner){
		this.owner = owner;
	}
	
	@Override
	public final void onResponse(ApiResult result) {
		// Code 0 reports onSubscribed; other codes and failures report onSubscribeFailed. Without a
		// listener the result is dropped.
		if (result.getCode() == 0) {
			if (this.owner.listener != null) {
				this.owner.listener.onSubscribed(this.owner.album);
			}
		} else if (this.owner.listener != null) {
			this.owner.listener.onSubscribeFailed();
		}
	}
	
	@Override
	public final void onFailure(ApiResult result) {
		if (this.owner.listener != null) {
			this.owner.listener.onSubscribeFailed();
		}
	}
}
