/*
 * Stands in for the loading layout base class LoadingLayout of the pull-to-refresh
 * library com.handmark.pulltorefresh (Android-PullToRefresh), which no registry serves. Own code,
 * written from the project's two subclasses RotateLoadingLayout and FlipLoadingLayout
 * and from the label/drawable calls the project makes on PullToRefreshBase.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;

/**
 * The header (pull from start) or footer (pull from end) of a PullToRefreshBase: a loading image
 * {@link #loadingImage}, six small decoration dots {@link #dot1} … {@link #dot6} around it, a label and a
 * last-updated line. PullToRefreshBase drives it through {@link #pullToRefresh()},
 * {@link #releaseToRefresh()}, {@link #refreshing()}, {@link #reset()} and {@link #onPull(float)};
 * each of them updates the label and then calls the subclass hook.
 */
public abstract class LoadingLayout extends FrameLayout {

	/** Interpolator the subclasses give their own animations. */
	protected static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	private static final int IMAGE_DP = 36;
	private static final int DOT_DP = 6;

	/** Decoration dots that RotateLoadingLayout.startRefreshingAnimation() drifts and fades while refreshing. */
	protected final ImageView dot1;
	protected final ImageView dot2;
	protected final ImageView dot3;
	protected final ImageView dot4;
	protected final ImageView dot5;
	protected final ImageView dot6;
	/** The loading image; it shows the subclass's {@link #getDefaultDrawableResId()} drawable until another is set. */
	protected final ImageView loadingImage;

	private final TextView label;
	private final TextView subLabel;
	private final ImageView[] dots;

	private CharSequence pullLabel;
	private CharSequence refreshingLabel;
	private CharSequence releaseLabel;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode, int headerHeight, TypedArray attrs) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		setMinimumHeight(headerHeight);

		FrameLayout imageBox = new FrameLayout(context);
		int imageSize = Math.round(IMAGE_DP * density);
		int dotSize = Math.round(DOT_DP * density);
		dot1 = dot(context, imageBox, dotSize);
		dot2 = dot(context, imageBox, dotSize);
		dot3 = dot(context, imageBox, dotSize);
		dot4 = dot(context, imageBox, dotSize);
		dot5 = dot(context, imageBox, dotSize);
		dot6 = dot(context, imageBox, dotSize);
		dots = new ImageView[] { dot1, dot2, dot3, dot4, dot5, dot6 };
		loadingImage = new ImageView(context);
		loadingImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageBox.addView(loadingImage, new FrameLayout.LayoutParams(imageSize, imageSize, Gravity.CENTER));

		label = new TextView(context);
		label.setTextColor(Color.DKGRAY);
		label.setTextSize(14);
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		subLabel = new TextView(context);
		subLabel.setTextColor(Color.GRAY);
		subLabel.setTextSize(12);
		subLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		subLabel.setVisibility(View.GONE);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.addView(label);
		texts.addView(subLabel);

		LinearLayout inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.HORIZONTAL);
		inner.setGravity(Gravity.CENTER_VERTICAL);
		inner.addView(imageBox, new LinearLayout.LayoutParams(imageSize * 2, imageSize));
		inner.addView(texts);
		// The header shows its content at its bottom edge (next to the list), the footer at its top.
		addView(inner, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | (mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM)));
		int pad = Math.round(8 * density);
		inner.setPadding(pad, pad, pad, pad);

		pullLabel = getResources().getText(R.string.pull_to_refresh_pull_label);
		refreshingLabel = getResources().getText(R.string.pull_to_refresh_refreshing_label);
		releaseLabel = getResources().getText(mode == PullToRefreshBase.Mode.PULL_FROM_END
				? R.string.pull_to_refresh_from_bottom_release_label : R.string.pull_to_refresh_release_label);
		setLoadingDrawable(getResources().getDrawable(getDefaultDrawableResId()));
		reset();
	}

	private static ImageView dot(Context context, FrameLayout box, int size) {
		ImageView dot = new ImageView(context);
		ShapeDrawable shape = new ShapeDrawable(new OvalShape());
		shape.getPaint().setColor(Color.LTGRAY);
		shape.setIntrinsicWidth(size);
		shape.setIntrinsicHeight(size);
		dot.setImageDrawable(shape);
		dot.setVisibility(View.INVISIBLE);
		box.addView(dot, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		return dot;
	}

	public final void setPullLabel(CharSequence text) {
		pullLabel = text;
		if (!isRefreshingShown && !isReleaseShown) {
			label.setText(text);
		}
	}

	public final void setRefreshingLabel(CharSequence text) {
		refreshingLabel = text;
		if (isRefreshingShown) {
			label.setText(text);
		}
	}

	public final void setReleaseLabel(CharSequence text) {
		releaseLabel = text;
		if (isReleaseShown) {
			label.setText(text);
		}
	}

	public final void setLastUpdatedLabel(CharSequence text) {
		subLabel.setText(text);
		subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public final void setLoadingDrawable(Drawable drawable) {
		loadingImage.setImageDrawable(drawable);
		if (isRefreshingShown && drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	public final void setTextColor(ColorStateList color) {
		label.setTextColor(color);
		subLabel.setTextColor(color);
	}

	private boolean isRefreshingShown;
	private boolean isReleaseShown;

	/** Pulled, but not yet far enough to refresh on release. */
	public final void pullToRefresh() {
		isReleaseShown = false;
		label.setText(pullLabel);
		pullToRefreshImpl();
	}

	/** Pulled far enough: releasing now refreshes. */
	public final void releaseToRefresh() {
		isReleaseShown = true;
		label.setText(releaseLabel);
		releaseToRefreshImpl();
	}

	/** A refresh runs: the refreshing label shows, the dots appear and the animations start. */
	public final void refreshing() {
		isReleaseShown = false;
		isRefreshingShown = true;
		label.setText(refreshingLabel);
		for (ImageView dot : dots) {
			dot.setVisibility(View.VISIBLE);
		}
		Drawable drawable = loadingImage.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
		refreshingImpl();
		startRefreshingAnimation();
	}

	/** Back to rest: animations stop, the dots hide and the pull label returns. */
	public final void reset() {
		isReleaseShown = false;
		isRefreshingShown = false;
		label.setText(pullLabel);
		for (ImageView dot : dots) {
			dot.clearAnimation();
			dot.setVisibility(View.INVISIBLE);
		}
		loadingImage.clearAnimation();
		Drawable drawable = loadingImage.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
		}
		resetImpl();
	}

	/** How far the layout is pulled out, 1.0 = its full height. */
	public final void onPull(float scaleOfLayout) {
		onPullImpl(scaleOfLayout);
	}

	/** Starts the layout's own refreshing animations. */
	protected abstract void startRefreshingAnimation();

	/** Called on a pull, with the pulled fraction of the layout's height. */
	protected abstract void onPullImpl(float scaleOfLayout);

	/** Entered the "pull to refresh" state. */
	protected abstract void pullToRefreshImpl();

	/** Entered the refreshing state. */
	protected abstract void refreshingImpl();

	/** Entered the "release to refresh" state. */
	protected abstract void releaseToRefreshImpl();

	/** Back to rest. */
	protected abstract void resetImpl();

	/** Resource id of the default loading drawable. */
	protected abstract int getDefaultDrawableResId();
}
