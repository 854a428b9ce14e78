/*
 * The response data is cast to an album list with no result-code check. A null or empty list sends
 * no request. Each subscribeAlbum call receives the activity, the album id widened to long and a
 * null third argument, and failures are ignored.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;

/**
 * On a response, subscribes every album in the result data one by one.
 */
final class LoginCallback extends RequestCallback {
	final MyNewDownloadActivity activity;

	LoginCallback(MyNewDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onResponse(ApiResult result) {
		ArrayList<Album> unfav = (ArrayList) result.getData();
		if ((unfav != null) && (unfav.size() > 0))
			for (Album album : unfav)
				ApiConfigImpl.getClient().subscribeAlbum(activity,
						(long) album.getId(), null);
	}

	@Override
	public final void onFailure(ApiResult result) {
	}
}
