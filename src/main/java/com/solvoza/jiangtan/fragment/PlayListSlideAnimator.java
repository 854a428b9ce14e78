/*
 * Slides the play list's page container in and out as the track list scrolls. Scrolling down moves
 * a visible container down by its own measured height, and SlideOutAnimatorListener hides it at
 * the end. Scrolling up moves it back from that offset to zero through SlideInAnimatorListener.
 * The animating flag, set and cleared by those listeners, blocks a new slide while one is running.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.ScrollDirectionListener;
import com.solvoza.lib.util.ViewAnimUtil;

final class PlayListSlideAnimator extends ScrollDirectionListener
{
	boolean animating;
	final PlayListFragment playListFragment;

	PlayListSlideAnimator(PlayListFragment fragment)
	{
		playListFragment = fragment;
		animating = false;
	}

	@Override
	public final void onScrollDown()
	{
		if(playListFragment.pageContainer.getVisibility() == View.VISIBLE && !animating)
		{
			// The height is measured on each scroll, so the offset matches the current layout; for
			// example, a 120-pixel container moves from 0 to 120.
			int i = ViewAnimUtil.measureHeight(playListFragment.pageContainer);
			ObjectAnimator animator = ObjectAnimator.ofFloat(playListFragment.pageContainer, "translationY", new float[] {
				0.0F, i
			});
			animator.setInterpolator(new AccelerateInterpolator());
			animator.setDuration(playListFragment.getResources().getInteger(R.integer.animation_time_short));
			animator.addListener(new SlideOutAnimatorListener(this));
			animator.start();
		}
	}

	@Override
	public final void onScrollUp()
	{
		// A single-page album never brings the container back, because getTotalPage() must exceed
		// 1 and getPageCount() must not be 1.
		if(playListFragment.currentAlbum != null && playListFragment.currentAlbum.getTotalPage() > 1 && playListFragment.getPageCount() != 1 && playListFragment.pageContainer.getVisibility() != View.VISIBLE && !animating)
		{
			int i = ViewAnimUtil.measureHeight(playListFragment.pageContainer);
			ObjectAnimator animator = ObjectAnimator.ofFloat(playListFragment.pageContainer, "translationY", new float[] {
				i, 0.0F
			});
			animator.setInterpolator(new AccelerateInterpolator());
			animator.setDuration(playListFragment.getResources().getInteger(R.integer.animation_time_short));
			animator.addListener(new SlideInAnimatorListener(this));
			animator.start();
		}
	}
}
