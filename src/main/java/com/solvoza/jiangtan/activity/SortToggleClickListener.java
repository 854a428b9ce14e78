/*
 * Flips the downloaded-album sort order between 0 and 1 and updates the sort icon. It reverses the
 * shown list in place and tells the player controller to play the album in reversed sequence.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.PlayerController;

import java.util.Collections;

final class SortToggleClickListener implements View.OnClickListener {
	final DownloadedAblumActivity activity;

	SortToggleClickListener(DownloadedAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A value of 1 becomes 0; any other value becomes 1.
		this.activity.sortOrder = (this.activity.sortOrder == 1) ? 0 : 1;
		this.activity.sortButton
				.setImageResource((this.activity.sortOrder == 0) ? R.drawable.ic_sort_desc
						: R.drawable.ic_sort_asc);

		if (this.activity.album != null) {
			if (this.activity.album.getId() == -123) {
				// Reversing in place mirrors the current order without re-sorting; id -123 selects
				// the offline list.
				Collections.reverse(this.activity.offlineTracks);
				this.activity.offlineTrackAdapter.notifyDataSetChanged();
			}
			else {
				Collections.reverse(this.activity.albumTracks);
				this.activity.albumTrackAdapter.notifyDataSetChanged();
			}

			PlayerController.playReverseSequence(
					this.activity.album.getId(), 1);
		}
	}
}
