/*
 * Copies one comment's text to the clipboard when its copy control is tapped, after logging a copy
 * event. The stored content goes through CommentAdapter.unescape first, so the clipboard receives
 * the unescaped form.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.adapters.CommentAdapter;
import com.solvoza.lib.util.MiscUtil;

/**
 * 复制评论点击监听
 */
final class CommentCopyClickListener implements View.OnClickListener {
	final MessageMeFragment fragment;
	final UserComment comment;

	CommentCopyClickListener(MessageMeFragment f, UserComment c) {
		fragment = f;
		comment = c;
	}

	@Override
	public final void onClick(View view) {
		EventTracker.logEvent(view.getContext(), "replay page", "copy", null);
		//复制回复评论的内容到剪贴板
		MiscUtil.copyToClipboard(fragment.getActivity(), CommentAdapter.unescape(comment.getComment().getContent()));
	}
}
