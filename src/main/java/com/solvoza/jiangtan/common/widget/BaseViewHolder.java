/*
 * Holds one list item's root layout, reusing a recycled view or inflating a new one from a layout
 * id, and finds its child views by id.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder
{
	protected final ViewGroup container;
	
	public BaseViewHolder(View convertView, Context context, int resId)
	{
		// A non-null convertView must already be a ViewGroup or the cast throws; resId is then
		// ignored.
		if (convertView != null) {
			container = (ViewGroup) convertView;
		} else {
			container = (ViewGroup) View.inflate(context, resId, null);
		}
	}
	
	public final ViewGroup getContainer() {
		return container;
	}
	
	@SuppressWarnings("unchecked")
	public final <T extends View> T findView(int resId)
	{
		return (T) container.findViewById(resId);
	}
	
	public final Context getContext() {
		return container.getContext();
	}

}
