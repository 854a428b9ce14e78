package com.solvoza.jiangtan.business.newad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.lib.util.UriRouter;

/**
 * 播放页的文字广告位 (R.id.na_ad_play in the old player layout); a plain container the player page
 * fills.
 */
public class NoteAdView extends LinearLayout implements View.OnClickListener {

	private TextView noteText;
	private AdInfo adInfo;

	public NoteAdView(Context context) {
		super(context);
	}

	public NoteAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the ad's title (its info when the title is empty) and reports the showing; a tap opens
	 * the ad's link and reports the click.
	 */
	public final void showAd(AdInfo info) {
		if (info == null) {
			return;
		}
		if (noteText == null) {
			noteText = new TextView(getContext());
			addView(noteText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			setOnClickListener(this);
		}
		adInfo = info;
		noteText.setText(TextUtils.isEmpty(info.getTitle()) ? info.getInfo() : info.getTitle());
		AdDisplayHelper.report(getContext(), info, AdDisplayHelper.ACTION_SHOW);
	}

	@Override
	public void onClick(View v) {
		if (adInfo != null) {
			UriRouter.navigate(getContext(), adInfo.getHref(), adInfo.getTitle());
			AdDisplayHelper.report(getContext(), adInfo, AdDisplayHelper.ACTION_CLICK);
		}
	}
}
