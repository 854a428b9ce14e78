/*
 * Retry action for the home screen's empty view: shows the loading state, then requests the
 * columns again.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

/**
 * 重试回调
 *
 */
final class ReloadCallback2 implements DoneCallback {

	final HomeFragment fragment;

	ReloadCallback2(HomeFragment homeFragment2) {
		this.fragment = homeFragment2;
	}

	@Override
	public final void onDone() {
			fragment.emptyView.showLoading();
			fragment.loadColumns();
		}
};
