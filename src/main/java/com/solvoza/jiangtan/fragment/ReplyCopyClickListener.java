/*
 * Copies a reply's comment text to the clipboard when its copy control on the reply page is
 * tapped, after logging a copy event. The content passes through CommentAdapter.unescape first, so
 * the clipboard gets the unescaped text.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.adapters.CommentAdapter;
import com.solvoza.lib.util.MiscUtil;

/**
 * 复制监听
 */
final class ReplyCopyClickListener implements View.OnClickListener {
	final MessageReplyFragment fragment;
	final UserComment comment;

	ReplyCopyClickListener(MessageReplyFragment f, UserComment c) {
		fragment = f;
		comment = c;
	}

	@Override
	public final void onClick(View view) {
		EventTracker.logEvent(view.getContext(), "replay page", "copy", null);
		//点击复制该评论的内容到剪贴板
		MiscUtil.copyToClipboard(fragment.getActivity(), CommentAdapter.unescape(comment.getComment().getContent()));
	}
}
