/*
 * Sends a reply typed in the reply dialog when its send control is tapped. It first switches the
 * dialog to its sending state, then reads the typed text. The text goes to the client's
 * replyComment together with the track id and the replied comment's id. MessageReplyCallback
 * receives both this listener and the sent text.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.model.Comment;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.common.widget.CommentReplyDialog;
import com.solvoza.lib.ApiConfigImpl;

final class ReplySendClickListener implements View.OnClickListener {
	final MessageReplyFragment fragment;
	final CommentReplyDialog inputBar;
	final Track track;
	final Comment comment;

	ReplySendClickListener(MessageReplyFragment f, CommentReplyDialog comment2, Track t, Comment c) {
		fragment = f;
		inputBar = comment2;
		track = t;
		comment = c;
	}

	@Override
	public final void onClick(View view) {
		inputBar.setSendState(CommentReplyDialog.SendState.STATE_SENDING);
		String content = inputBar.getContent();
		// 发送回复：节目ID，回复内容，被回复评论的ID
		ApiConfigImpl.getClient().replyComment(
				fragment.getActivity(),
				track.getId(),
				content,
				comment.getId(),
				new MessageReplyCallback(this, content));
	}
}
