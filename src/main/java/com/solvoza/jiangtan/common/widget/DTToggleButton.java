/*
 * ToggleButton whose toggle does nothing, so a tap no longer flips its checked state; only
 * setChecked changes it.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class DTToggleButton extends ToggleButton
{
	public DTToggleButton(Context context)
	{
		super(context);
	}

	public DTToggleButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void toggle()
	{

	}
}
