/*
 * ViewPager for a page holding nested ViewPagers; it leaves horizontal drags over an inner pager
 * to that pager.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 在发现页面实现Viewpager的嵌套处理
 */
public class DiscoverViewpager extends ViewPager
{
	PointF downPoint = new PointF();
	PointF movePoint = new PointF();

	public DiscoverViewpager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	// 实现ViewPager的嵌套
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
	{
		// Reporting any nested pager as scrollable keeps this pager from taking the swipe,
		// whatever the inner pager's position.
		if (v != this && v instanceof ViewPager)
		{
			return true;
		}

		return super.canScroll(v, checkV, dx, x, y);
	}

}
