/*
 * Shows the download entry's dot when any album in the fetched list reports new content.
 */
package com.solvoza.jiangtan.modules.home.me;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

final class AlbumNewContentCallback extends RequestCallback {

	final MyUserFragment fragment;

	AlbumNewContentCallback(MyUserFragment myUserFragment) {
		this.fragment = myUserFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(ApiResult apiResult) {
		// Data other than an ArrayList throws ClassCastException here.
		ArrayList<Album> albums = (ArrayList<Album>) apiResult.getData();
		// The loop hides the dot for each album before the first one with new content and stops
		// there, so counts 0, 0, 3 end visible; a null or empty list leaves the dot unchanged.
		if (albums != null && albums.size() > 0) {
			for (Album album : albums) {
				if (album.getNewContentNum() > 0) {
					fragment.downloadingDot.setVisibility(View.VISIBLE);
					break;
				} else
					fragment.downloadingDot.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public void onFailure(ApiResult apiResult) {

	}

	@Override
	public void onFinish(ApiResult apiResult) {
		super.onFinish(apiResult);
	}
}
