/*
 * Item click handler that captures one adapter position and its item when built and hands both to
 * the adapter's itemClickListener when clicked.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class DelegatingClickListener implements View.OnClickListener {
	
	final HeaderRecyclerAdapter outer;
	final int position;
	final Object item;

	DelegatingClickListener(HeaderRecyclerAdapter outer, int position, Object item) {
		this.outer = outer;
		this.position = position;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		// itemClickListener is called without a null check, so it must be set before any click
		// arrives.
		outer.itemClickListener.onItemClick(position, item);
	}
}
