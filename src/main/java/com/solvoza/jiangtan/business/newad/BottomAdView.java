/*
 * Shows a single image ad at the foot of a list. The constructor builds a hidden, clickable
 * ImageView and at once requests the bottom-main-page ad, and BottomAdCallback passes a successful
 * AdInfo to showAd. showAd keeps the ad only when it is valid for that position and has at least
 * one image path. It then reveals the image, loads the first path and reports a show. A tap opens
 * the kept ad's link and reports a click; before any ad is kept, taps do nothing.
 */
package com.solvoza.jiangtan.business.newad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.UriRouter;

import java.util.List;

/**
 * 列表底部广告: a list footer that loads the ad of the main page's bottom position, shows its
 * first image and opens its link on a tap. Until an ad arrives the footer holds no image.
 */
public class BottomAdView extends FrameLayout implements View.OnClickListener {

	private final ImageView adImage;
	private AdInfo adInfo;

	public BottomAdView(Context context) {
		super(context);
		adImage = new ImageView(context);
		adImage.setAdjustViewBounds(true);
		adImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Stays hidden until showAd accepts an ad, so a failed or invalid load leaves an empty
		// footer.
		adImage.setVisibility(View.GONE);
		adImage.setOnClickListener(this);
		addView(adImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ApiConfigImpl.getClient().fetchAdInfo(context, AdInfo.Position.BOTTOM_MAIN_PAGE, DeviceInfo.getChannel(context),
				new BottomAdCallback());
	}

	final void showAd(AdInfo info) {
		List<String> paths = info.getImage_paths();
		if (!info.isValid(AdInfo.Position.BOTTOM_MAIN_PAGE) || paths == null || paths.isEmpty()) {
			return;
		}
		adInfo = info;
		adImage.setVisibility(View.VISIBLE);
		ImageLoader.displayImage(paths.get(0), adImage, new ImageLoader.DisplayOptions());
		AdDisplayHelper.report(getContext(), info, AdDisplayHelper.ACTION_SHOW);
	}

	@Override
	public void onClick(View v) {
		if (adInfo != null) {
			UriRouter.navigate(getContext(), adInfo.getHref(), adInfo.getTitle());
			AdDisplayHelper.report(getContext(), adInfo, AdDisplayHelper.ACTION_CLICK);
		}
	}

	/**
	 * Failures and non-zero codes are ignored, leaving the footer empty.
	 */
	private final class BottomAdCallback extends RequestCallback {
		@Override
		public void onResponse(ApiResult result) {
			if (result != null && result.getCode() == 0 && result.getData() instanceof AdInfo) {
				showAd((AdInfo) result.getData());
			}
		}

		@Override
		public void onFailure(ApiResult result) {
		}
	}
}
