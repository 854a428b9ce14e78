/*
 * Click handler that forwards every click, whatever view it came from, to its TagGroup's
 * showInput.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class TagGroupClickListener implements View.OnClickListener {
	final TagGroup group;

	TagGroupClickListener(TagGroup group) {
		this.group = group;
	}

	@Override
	public final void onClick(View v) {
		group.showInput();
	}
}
