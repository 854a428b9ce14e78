package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.model.Comment;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.statistics.EventTracker;

/**
 * 回复按钮
 */
final class ReplyClickListener implements View.OnClickListener { // 回复按钮监听器

	final MessageReplyFragment fragment;
	final UserInfo user;
	final Track track;
	final Comment comment;

	/**
	 * Captures the user, track and comment when the row is bound. A click logs the event, then
	 * passes all three to showReplyDialog.
	 */
	ReplyClickListener(MessageReplyFragment f, UserInfo u, Track t, Comment c) {
		fragment = f;
		user = u;
		track = t;
		comment = c;
	}

	@Override
	public final void onClick(View view) {
		EventTracker.logEvent(view.getContext(), "replay page", "replay", null);
		//开始回复
		fragment.showReplyDialog(user, track, comment);
	}
}
