/*
 * Handles the reply for a page of liked tracks. onResponse merges the page into the activity's
 * liked list and advances paging. onFinish chooses between the list and the empty layout; after a
 * successful but empty load it also requests the hot-content rank. onFailure sets the empty view
 * to its no-network state.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;

final class FavoriteLoadCallback extends RequestCallback {
	final FavoriteActivity activity;

	FavoriteLoadCallback(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(ApiResult result) {
		// A failure hides both the list and the empty view.
		this.activity.emptyView.setState(EmptyStateView.EmptyState.noNet);
		this.activity.pullRefreshList.setVisibility(View.GONE);
		this.activity.emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onFinish(ApiResult result) {
		super.onFinish(result);

		// Code 0 with an empty adapter means a successful but empty load. FavoriteLoadCallback2
		// receives the rank reply.
		if ((result.getCode() == 0) && (this.activity.trackAdapter.isEmpty())) {
			this.activity.pullRefreshList.setVisibility(View.GONE);
			this.activity.emptyLayout.setVisibility(View.VISIBLE);

			ApiConfigImpl.getClient().fetchContentHotRank(this.activity
					, new FavoriteLoadCallback2(
					this.activity));
		} else {
			this.activity.emptyLayout.setVisibility(View.GONE);
			this.activity.pullRefreshList.setVisibility(View.VISIBLE);
		}

		this.activity.pullRefreshList.onRefreshComplete();
	}

	@Override
	public final void onResponse(ApiResult result) {
		this.activity.emptyView.hideAll();
		ResultList tracks = (ResultList) result.getData();
        this.activity.pullRefreshList.onRefreshComplete();

		if (result == null) {
			return;
		}
		if (tracks != null) {
			// With a pending index, the liked list is first cut back to whole pages of 20. For
			// example, pendingIndex 45 gives size 40, so entries from index 40 on are removed
			// before the new page is added.
			if ((this.activity.pendingIndex > 0)) {
				// trim the list back to whole pages of 20
				int size = this.activity.pendingIndex / 20 * 20;

				if ((!this.activity.likedTracks
						.isEmpty()) && (this.activity.likedTracks.size() >= size)) {
					// The tail is copied before removeAll because subList is a view of the list
					// being changed.
					List invalidTracks = new ArrayList<>();
					invalidTracks.addAll(this.activity.likedTracks.subList(size,
							this.activity.likedTracks.size()));
					this.activity.likedTracks.removeAll(invalidTracks);

					this.activity.trackAdapter.notifyDataSetChanged();
				}
			}

			// Page 1 replaces the list instead of appending to it.
			if (this.activity.page == 1) {
				this.activity.likedTracks.clear();
			}

			// hasNext bumps the page for the next request; otherwise reachedEnd records that no
			// pages remain.
			if (tracks.hasNext()) {
				++this.activity.page;
			} else {
				this.activity.reachedEnd = true;
			}

			this.activity.likedTracks.addAll(tracks);
		}
        if (this.activity.trackAdapter != null) {
            this.activity.trackAdapter.notifyDataSetChanged();
        }

        if (this.activity.trackAdapter != null) {
            this.activity.trackAdapter.notifyDataSetChanged();
        }
	}
}
