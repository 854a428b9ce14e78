/*
 * A LinearLayoutManager that measures its height from its items. onMeasure takes each item view
 * from the recycler, measures it with margins and returns it to the recycler. In vertical
 * orientation it adds up all item heights; in horizontal orientation it uses the first item's
 * height. An EXACTLY height spec overrides the result, and laying out the children is left to
 * LinearLayoutManager.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SyLayoutManager extends LinearLayoutManager {
	private final int[] scratchSize = new int[2];

	private int defaultSize = 100;
	/**
	 * Holds the latest measured item's width [0] and height [1], margins included.
	 */
	private int[] childSize = new int[2];

	public SyLayoutManager(Context context, int orientation,
			boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public SyLayoutManager(Context context) {
		super(context);
	}

	@Override
	public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
			int widthSpec, int heightSpec) {

		View.MeasureSpec
				.getMode(widthSpec);
		// Only an EXACTLY height mode changes the result; other modes keep the measured total.
		int heightMode = View.MeasureSpec
				.getMode(heightSpec);
		View.MeasureSpec
				.getSize(widthSpec);
		int heightSize = View.MeasureSpec
				.getSize(heightSpec);
		int height = 0;

		for (int i = 0; i < getItemCount(); i++) {

			try {
				int position = i;
				int measureSpecw = View.MeasureSpec.makeMeasureSpec(position,
						View.MeasureSpec.UNSPECIFIED);
				// This aliases childSize, so a missing scrap leaves the
				// previous item's size in the total.
				int[] size = childSize;
				View scrap = recycler.getViewForPosition(i);

				if (scrap != null) {
					RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) scrap.getLayoutParams();
					// Width is measured with the parent's widthSpec as given; the height spec
					// accounts for this manager's padding and the item's lp.height.
					scrap.measure(widthSpec, ViewGroup.getChildMeasureSpec(measureSpecw, getPaddingTop() + getPaddingBottom(), lp.height));
					size[0] = scrap.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
					size[1] = scrap.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
					// Returns the view so later layout can reuse it instead of binding a new one.
					recycler.recycleView(scrap);
				}
			} catch (IndexOutOfBoundsException e) {
				// A position the recycler cannot supply is skipped and adds nothing to the height.
				e.printStackTrace();
				continue;
			}
			// when horizontal (0) only the first item's height counts, otherwise the heights add up
			if (getOrientation() == HORIZONTAL) {
				if (i == 0) {
					height = this.childSize[1];
				}
			} else {
				// E.g. vertical items of 40 and 60 px with no margins give a height of 100.
				height += this.childSize[1];
			}

		}

		switch (heightMode) {
		case View.MeasureSpec.EXACTLY:
			// An AT_MOST spec does not cap the total, so the result can exceed heightSize.
			height = heightSize;
			break;
		default:
			break;
		}
		// Width is always the spec size, whatever its mode.
		setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);

	}
	
	@Override
	public final void onLayoutChildren(
			RecyclerView.Recycler recycler,
			RecyclerView.State state) {
		super.onLayoutChildren( recycler, state) ;
	}
}
