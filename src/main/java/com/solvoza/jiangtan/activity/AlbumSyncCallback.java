/*
 * Merges a server reply listing albums into the activity's album list. Each local album takes its
 * undownloaded count and last download time from the matching reply entry, and the album adapter
 * then redraws. Failures are ignored.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

final class AlbumSyncCallback extends RequestCallback {
	final DownloadManagerActivity activity;

	AlbumSyncCallback(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(ApiResult result) {
		ArrayList<Album> syncedAblums = (ArrayList<Album>) result.getData();

		// A missing or empty reply returns here, leaving counts and the adapter untouched.
		if ((syncedAblums == null) || (syncedAblums.size() <= 0))
			return;

		if ((activity.albums != null) && (activity.albums.size() > 0)) {
			for (Album album : activity.albums) {
				// Reset first, so an album absent from the reply shows zero undownloaded tracks.
				album.setUndownloadCount(0);

				if ((syncedAblums != null) && (syncedAblums.size() > 0)) {
					// Matching relies on Album.equals through indexOf.
					int index = syncedAblums.indexOf(album);

					if (index >= 0) {
						Album syncedAlbum = syncedAblums.get(index);

						album.setUndownloadCount(syncedAlbum
								.getUndownloadCount());
						album.setLastDownloadAt(syncedAlbum
								.getLastDownloadAt());
					}
				}
			}
		}

		activity.albumAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(ApiResult result) {
	}
}
