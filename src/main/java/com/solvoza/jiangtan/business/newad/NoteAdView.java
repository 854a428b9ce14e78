package com.solvoza.jiangtan.business.newad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 播放页的文字广告位 (R.id.na_ad_play in the old player layout); a plain container the player page
 * fills.
 */
public class NoteAdView extends LinearLayout {

	public NoteAdView(Context context) {
		super(context);
	}

	public NoteAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
