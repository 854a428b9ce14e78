/*
 * Toggles edit mode on the downloaded-album screen. The adapter chosen by album id flips its
 * checkable flag. The control layout is visible only while that flag is set, and the manager
 * button swaps its icon to match. The update info is refreshed last.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.R;

final class EditToggleClickListener2 implements View.OnClickListener {
	final DownloadedAblumActivity activity;

	EditToggleClickListener2(DownloadedAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Album id -123 routes to the offline track adapter; any other id uses the album track
		// adapter.
		if (this.activity.album.getId() == -123) {
			this.activity.offlineTrackAdapter.setCheckable(!this.activity.offlineTrackAdapter.isCheckable());

			// Visibility and icon read the flag after the flip, so they follow the new state.
			this.activity.ctrlLayout
					.setVisibility(this.activity.offlineTrackAdapter.isCheckable() ? View.VISIBLE
							: View.GONE);
			this.activity.managerButton
					.setImageResource(this.activity.offlineTrackAdapter
							.isCheckable() ? R.drawable.ic_download_complete
							: R.drawable.ic_download_manager);
		} else {
			this.activity.albumTrackAdapter.setCheckable(!this.activity.albumTrackAdapter.isCheckable());

			this.activity.ctrlLayout
					.setVisibility(this.activity.albumTrackAdapter.isCheckable() ? View.VISIBLE
							: View.GONE);
			this.activity.managerButton
					.setImageResource(this.activity.albumTrackAdapter
							.isCheckable() ? R.drawable.ic_download_complete
							: R.drawable.ic_download_manager);
		}

		this.activity.updateUpdateInfo();
	}
}
