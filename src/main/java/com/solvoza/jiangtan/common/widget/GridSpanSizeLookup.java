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
		// Positions whose span type is 0 get manager.c() spans; all others take one span.
		return outer.getSpanForPosition(position) == 0 ? manager.c() : 1;
	}
}
