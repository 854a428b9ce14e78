package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a favorites page load: paging, list trimming and the empty state.
 */
final class FavoriteLoadCallback extends RequestCallback {
	final FavoriteActivity activity;

	FavoriteLoadCallback(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(ApiResult result) {
		// A cancel hides both the list and the empty view.
		this.activity.loadingHelper.resetLoading();
		this.activity.refreshView.setVisibility(View.GONE);
		this.activity.emptyView.setVisibility(View.GONE);
	}

	@Override
	public final void onFinish(ApiResult result) {
		super.onFinish(result);

		// Code 0 with an empty adapter shows the empty view and requests favorites through a
		// second callback.
		if ((result.getCode() == 0) && (this.activity.favoriteAdapter.isEmpty())) {
			this.activity.refreshView.setVisibility(View.GONE);
			this.activity.emptyView.setVisibility(View.VISIBLE);

			ApiConfigImpl.getClient().fetchContentHotRank(this.activity
					, new FavoriteLoadCallback2(
					this.activity));
		} else {
			this.activity.emptyView.setVisibility(View.GONE);
			this.activity.refreshView.setVisibility(View.VISIBLE);
		}

		// Refreshed on every finish, whichever view is visible.
		this.activity.refreshView.refresh();
	}

	@Override
	public final void onError(ApiResult result) {
		// Loading is hidden and the view is refreshed before the result is checked.
		this.activity.loadingHelper.hideLoading();
		ResultList tracks = (ResultList) result.getData();
        this.activity.refreshView.refresh();

		if (result == null) {
			return;
		}
		if (tracks != null) {
			if ((this.activity.totalCount > 0)) {
				// trim the list back to whole pages of 20
				int size = this.activity.totalCount / 20 * 20;

				// The trim runs only when the list holds at least size items. At exactly size the
				// tail is empty, but onTracksTrimmed is still called.
				if ((!this.activity.favoriteTracks
						.isEmpty()) && (this.activity.favoriteTracks.size() >= size)) {
					List invalidTracks = new ArrayList<>();
					invalidTracks.addAll(this.activity.favoriteTracks.subList(size,
							this.activity.favoriteTracks.size()));
					// removeAll matches by equals, so an earlier entry equal to a tail entry is
					// removed too.
					this.activity.favoriteTracks.removeAll(invalidTracks);

					this.activity.onTracksTrimmed();
				}
			}

			// Page 1 replaces the list, so any trim above has no lasting effect on it.
			if (this.activity.pageNumber == 1) {
				this.activity.favoriteTracks.clear();
			}

			// The page number advances only while more pages remain. The last page calls
			// onAllPagesLoaded before its tracks are added.
			if (tracks.hasNext()) {
				++this.activity.pageNumber;
			} else {
				this.activity.onAllPagesLoaded();
			}

			this.activity.favoriteTracks.addAll(tracks);
		}
        if (this.activity.favoriteAdapter != null) {
            this.activity.favoriteAdapter.notifyDataSetChanged();
        }

        if (this.activity.favoriteAdapter != null) {
            this.activity.favoriteAdapter.notifyDataSetChanged();
        }
	}
}
