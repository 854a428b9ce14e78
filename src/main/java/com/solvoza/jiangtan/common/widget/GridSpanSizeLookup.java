package com.solvoza.jiangtan.common.widget;

import android.support.v7.widget.GridLayoutManager;

final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	
	final GridLayoutManager manager;
	final HeaderRecyclerAdapter outer;

	GridSpanSizeLookup(HeaderRecyclerAdapter outer, GridLayoutManager manager) {
		this.outer = outer;
		this.manager = manager;
	}
	
	@Override
	public final int getSpanSize(int position) {
		// Positions whose view type is 0 (the header) get the full span count; all others take one span.
		return outer.getItemViewType(position) == 0 ? manager.getSpanCount() : 1;
	}
}
