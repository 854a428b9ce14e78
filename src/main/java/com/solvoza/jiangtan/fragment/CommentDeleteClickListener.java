/*
 * Starts deleting one comment when its delete control is tapped: it logs a delete event and sends
 * the comment's id to the client's delete call. The row position is kept so that
 * CommentDeleteCallback can remove that row from the adapter once the server returns code 0.
 */
package com.solvoza.jiangtan.fragment;

import android.content.Context;
import android.view.View;

import com.lannorix.lib.api2.model.Comment;
import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.statistics.EventTracker;
import com.solvoza.lib.ApiConfigImpl;

final class CommentDeleteClickListener implements View.OnClickListener {
    final MessageMeFragment fragment;
    final UserComment comment;
    final int position;

    CommentDeleteClickListener(MessageMeFragment f, UserComment c, int p) {
        fragment = f;
        comment = c;
        position = p;
    }

    @Override
    public final void onClick(View view) {
        EventTracker.logEvent(view.getContext(), "replay page", "delete", null);
        Comment com = comment.getComment();
        ApiConfigImpl.getClient().deleteComment(
                (Context) fragment.getActivity(),
                (long) com.getId(), new CommentDeleteCallback(this));
    }
}
