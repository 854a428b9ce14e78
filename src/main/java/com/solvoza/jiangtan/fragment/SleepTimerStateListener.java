/*
 * Reflects the sleep timer's state in the play page's controls. While the timer is enabled, each
 * positive value is shown as minutes and seconds. Switching from off to on fades the time text in
 * and swaps the clock button to its active image, and switching from on to off fades the text out
 * and restores the normal image. sleepTimerOn keeps the previous state so these fades run only on
 * changes.
 */
package com.solvoza.jiangtan.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;

final class SleepTimerStateListener
	implements com.solvoza.lib.util.AutoExitManager.AutoExitCallback
{
	final PlayFragment playFragment;

	SleepTimerStateListener(PlayFragment fragment)
	{
		playFragment = fragment;
	}

	@Override
	public final void onUpdate(boolean enabled, int i)
	{
		if(enabled)
		{
			if(playFragment.autoExitTimeText != null)
			{
				if(i > 0)
					playFragment.autoExitTimeText.setText(FormatUtils.formatMinuteSecond(i));
				if(playFragment.sleepTimerOn != enabled)
					com.solvoza.lib.util.ViewAnimUtil.fadeInView(playFragment.playerActivity, playFragment.autoExitTimeText);
			}
			if(playFragment.autoExitButton != null && playFragment.sleepTimerOn != enabled)
			{
				Bitmap bitmap = BitmapFactory.decodeResource(playFragment.getResources(), R.drawable.ic_clock_active);
				com.solvoza.lib.util.ViewAnimUtil.fadeInBitmap(playFragment.playerActivity, playFragment.autoExitButton, bitmap);
			}
		} else
		if(playFragment.sleepTimerOn != enabled)
		{
			if(playFragment.autoExitTimeText != null)
				com.solvoza.lib.util.ViewAnimUtil.fadeOutView(playFragment.playerActivity, playFragment.autoExitTimeText);
			if(playFragment.autoExitButton != null)
			{
				Bitmap bitmap = BitmapFactory.decodeResource(playFragment.getResources(), R.drawable.ic_clock_nor);
				com.solvoza.lib.util.ViewAnimUtil.fadeInBitmap(playFragment.playerActivity, playFragment.autoExitButton, bitmap);
			}
		}
		// This is written after the checks above because they compare against the previous state.
		playFragment.sleepTimerOn = enabled;
	}
}
