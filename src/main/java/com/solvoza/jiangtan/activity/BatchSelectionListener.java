/*
 * Refreshes the batch-edit bar from the track adapter's checked set. The delete button shows the
 * checked count and turns orange once any track is checked. The select-all button flips to
 * unselect when every row is checked.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.Refreshable;

final class BatchSelectionListener implements Refreshable {
	final DownloadedAblumActivity activity;

	BatchSelectionListener(DownloadedAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void refresh() {
		int size = this.activity.albumTrackAdapter.getCheckedTracks()
				.size();

		this.activity.deleteMoreButton.setText(this.activity.getString(
				R.string.download_edit_batch_delete_track,
				new Object[] { Integer.valueOf(size) }));

		int selection = this.activity.albumTrackAdapter.getCheckedTracks()
				.size();
		int count = this.activity.albumTrackAdapter.getCount();

		this.activity.deleteMoreButton.setText(this.activity.getString(
				R.string.download_edit_batch_delete_track,
				new Object[] { Integer.valueOf(selection) }));

		// For example, 5 checked of 5 rows shows unselect-all and 4 of 5 shows select-all. An
		// empty list, 0 of 0, also shows unselect-all.
		if (selection >= count)
			this.activity.checkAllButton.setText(this.activity
					.getString(R.string.public_all_unselect));
		else {
			this.activity.checkAllButton.setText(this.activity
					.getString(R.string.public_all_select));
		}

		if (selection > 0)
			this.activity.deleteMoreButton.setTextColor(this.activity
					.getResources().getColor(R.color.orange));
		else
			this.activity.deleteMoreButton.setTextColor(this.activity
					.getResources().getColor(
							R.color.download_button_normal));
	}
}
