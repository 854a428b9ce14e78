package com.solvoza.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.solvoza.jiangtan.R;

/**
 * Fade and loading-state helpers; each returns without effect when the context or view is null.
 * Durations come from R.integer.animation_time_medium.
 */
public final class ViewAnimUtil {

	/**
	 * A fading animation to fade out the old bitmap and fade in the new image.
	 * 
	 * @param context
	 * @param imageView
	 * @param newBitmap
	 */
	public static void fadeInBitmap(Context context, ImageView imageView,
			Bitmap newBitmap) {
		if (context == null || imageView == null || newBitmap == null)
			return;

		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(
				imageView, "alpha", new float[]{1f, 0.6f});
		fadeOut.setDuration(context.getResources().getInteger(
				R.integer.animation_time_medium));
		// The listener that puts newBitmap into the view is attached to fadeOut, not fadeIn.
		fadeOut.addListener(new BitmapSwapListener(imageView, newBitmap));

		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(
				imageView, "alpha", new float[]{0.6F, 1f});
		AnimatorSet set = new AnimatorSet();
		set.play(fadeIn).after(fadeOut);
		set.start();
	}

	/**
	 * A fading animation to fade in.
	 * 
	 * @param context
	 * @param view
	 */
	public static void fadeInView(Context context, View view) {
		if (context == null || view == null)
			return;

		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", new float[]{0f, 1f});

		fadeIn.setDuration(context.getResources().getInteger(
				R.integer.animation_time_medium));

		// The listener makes the view VISIBLE, so a hidden view shows during the fade.
		fadeIn.addListener(new VisibilityListener(view));
		fadeIn.start();

	}

	/**
	 * A fading animation to hide the view from visible when animation ends.
	 * 
	 * @param context
	 * @param view
	 */
	public static void fadeOutView(Context context, final View view) {
		if (context == null || view == null)
			return;
		Log.d("test", "called");
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{1f,
				0f});
		fadeOut.setDuration(context.getResources().getInteger(
				R.integer.animation_time_medium));
		
		fadeOut.addListener(new ViewHider(view));
		fadeOut.start();
	}

	/**
	 * While loading, the view is disabled and INVISIBLE and a ProgressBar stands in for it. The
	 * bar is stored as a tag so later calls reuse it instead of adding another.
	 */
	public static void setLoading(Context context, View view,
			boolean isLoading) {
		if (context == null || view == null)
			return;

		if (isLoading) {
			// Reuse an attached progress bar for the loading state

			Object obj = view.getTag(R.id.loadinghelper_progressbar_id);
			if (obj instanceof ProgressBar) {
				ProgressBar pb = (ProgressBar) obj;
				if (pb != null) {
					view.setEnabled(false);
					view.setVisibility(View.INVISIBLE);
					pb.setVisibility(View.VISIBLE);
					return;
				}
			}

			// add loading state
			if (view.getParent() == null)
				return;

			// Reached only when no bar is attached yet and the view has a parent to hold one.
			ViewGroup viewGroup = ((ViewGroup) view.getParent());
			if (context == null)
				return;

			ProgressBar pb = new ProgressBar(context);
			pb.setIndeterminate(true);
			pb.setIndeterminateDrawable(context.getResources().getDrawable(
					R.drawable.anim_drawable_indeterminate_progressbar));
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// The bar takes the view's layout params and is appended at the end of the parent.
			pb.setLayoutParams(lp);
			if (viewGroup != null) {
				viewGroup.addView(pb);
			}

			view.setTag(R.id.loadinghelper_progressbar_id, pb);

			view.setEnabled(false);
			view.setVisibility(View.INVISIBLE);
		} else {
			// remove loading state
			Object obj = view.getTag(R.id.loadinghelper_progressbar_id);
			// Clearing acts only when a bar was attached earlier. The bar is hidden with GONE, not
			// removed.
			if (obj instanceof ProgressBar) {
				ProgressBar pb = (ProgressBar) obj;
				if (pb != null) {
					view.setEnabled(true);
					view.setVisibility(View.VISIBLE);
					pb.setVisibility(View.GONE);
					return;
				}
			}
		}
	}

	/**
	 * Returns the height of a view, measuring it with unspecified specs
	 * when it has no height yet.
	 * 
	 * @return The height of the view in pixels.
	 */
	public static int measureHeight(View view) {
		// A view that is already laid out returns its height without being measured.
		int height = view.getHeight();
		if (height > 0)
			return height;

		final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED);
		final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		height = view.getMeasuredHeight();
		return height;
	}

}
