/*
 * Finishes the message center activity when its back view is clicked, without logging a tracking
 * event as the other back listeners do.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class MessageCenterBackListener implements View.OnClickListener {
	MessageCenterBackListener(final MessageCenterActivity messageCenterActivity) {
		this.activity = messageCenterActivity;
	}

	final MessageCenterActivity activity;

	@Override
	public final void onClick(final View view) {
		this.activity.finish();
	}
}
