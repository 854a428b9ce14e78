/*
 * Created for each bound row of OptionAdapter. When a listener is set, a click moves the check
 * mark to this position, redraws the list, then reports the dialog and index; the dialog stays
 * open.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class OptionItemClickListener implements View.OnClickListener {
	final OptionListDialog.OptionAdapter adapter;
	final int position;

	OptionItemClickListener(OptionListDialog.OptionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (this.adapter.listener != null) {
			this.adapter.selected = this.position;
			this.adapter.notifyDataSetChanged();
			this.adapter.listener.onClick(this.adapter.dialog, this.position);
		}
	}
}
