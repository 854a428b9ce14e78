/*
 * Reports the pager's current item as an index into a LoopAdapter's real items: the raw position
 * is shifted by 100000000 times the real count and reduced modulo that count. With no adapter the
 * result is 0; other adapters get the raw position.
 */
package com.solvoza.jiangtan.common.widget.bannnerView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.solvoza.jiangtan.common.widget.ChildViewPager;

public class BannerViewPager extends ChildViewPager{

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 public BannerViewPager(Context context) {
	        super(context);
	    }
	@Override
	public int getCurrentItem() {
        int position = super.getCurrentItem();
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            if (adapter instanceof LoopAdapter) {
                LoopAdapter loopAdapter = (LoopAdapter) adapter;
                int count = loopAdapter.getRealCount();
                // With count 3, raw 300000004 gives internal 4 and position 1; raw 299999998 gives
                // internal -2 and position (3 - 2) % 3 = 1; an empty adapter returns 0 before any
                // division.
                int internal = position - 100000000 * count;
                if (count == 0) {
                    position = 0;
                } else if (internal > 0) {
                    position = internal % count;
                } else if (internal < 0) {
                    position = (count - Math.abs(internal) % count) % count;
                } else {
                    position = 0;
                }
            }
        } else {
            position = 0;
        }
        return position;
    }

}
