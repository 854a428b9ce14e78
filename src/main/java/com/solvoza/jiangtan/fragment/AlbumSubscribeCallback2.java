/*
 * Receives the outcome of an album subscription toggle for the rank fragment reached through its
 * click listener. A success sets the subscribed flag on the Album model itself and redraws the
 * fragment's adapter so the row shows the new state. A failure only shows a toast and leaves the
 * model unchanged.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.task.AlbumSubscriptionToggle;
import com.solvoza.lib.util.ToastUtil;

final class AlbumSubscribeCallback2 implements AlbumSubscriptionToggle.SubscriptionListener{
	private final AlbumSubscribeClickListener parentListener;
	AlbumSubscribeCallback2(AlbumSubscribeClickListener listener){
		this.parentListener = listener;
	}
	@Override
	public final void onSubscribed(Album album) {
		// The flag is set before notifyDataSetChanged so that the rows rebuilt by the adapter read
		// the new value.
		album.setSubscribed(true);
		parentListener.fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onSubscribeFailed() {
		ToastUtil.showToast(parentListener.fragment.getActivity(), parentListener.fragment.getActivity().getString(R.string.album_subcribe_fail));
	}

	@Override
	public final void onUnsubscribed(Album album) {
		album.setSubscribed(false);
		parentListener.fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onUnsubscribeFailed() {
		ToastUtil.showToast(parentListener.fragment.getActivity(), parentListener.fragment.getActivity().getString(R.string.album_unsubcribe_fail));
	}
}
