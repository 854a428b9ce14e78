/*
 * Dismisses the owning PodcastTagPopup's window when the close icon it is attached to is clicked.
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;

final class TagPopupCloseListener implements View.OnClickListener {
	final PodcastTagPopup owner;

	TagPopupCloseListener(PodcastTagPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.popup.dismiss();
	}

}
