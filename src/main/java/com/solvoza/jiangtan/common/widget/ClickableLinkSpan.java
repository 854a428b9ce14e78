/*
 * ClickableSpan that paints its text in the color it was given. It stores the context, text and
 * link it was built with.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan {
	
	private int color = 0;
	private Context context;
	private String link;
	private String text;
	
	public ClickableLinkSpan(Context context, String text, String link, int color){
		this.context = context;
		this.text = text;
		this.link = link;
		this.color = color;
	}

	/**
	 * Only the color is set and the base class is not called, so no underline is drawn and the
	 * default link color is not used.
	 */
	@Override
	public final void updateDrawState(TextPaint paint) {
		paint.setColor(this.color);
	}

	@Override
	public final void onClick(View widget) {
		link.length();
	}
	
}
