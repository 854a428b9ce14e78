/*
 * Comment preview on the player page that shows at most five comments of the current track with
 * buttons to write a review and to see more, or an empty state when there are none. setTrack
 * clears the preview when a different track arrives and bindComments fills it from a fetched list.
 * Both touch views created in onCreateView, so they must run after it.
 */
package com.solvoza.jiangtan.modules.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserComment;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.adapters.CommentAdapter;
import com.solvoza.jiangtan.common.widget.HeightAtMostListView;

import java.util.ArrayList;

public class PlayerCommentFragment extends Fragment {
    private View rootView;
    private CommentAdapter commentAdapter;
    private EmptyStateView emptyViewHelper;
    private TextView scanMoreButton;
    private TextView commentButton;
    private TextView emptyView;
    private HeightAtMostListView commentListView;

    Track track;

    public PlayerCommentFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so inflating, wiring the adapter and setting listeners happen once,
        // and the list starts hidden behind the empty state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_player_comment, container, false);
            commentButton = (TextView)rootView.findViewById(R.id.tv_comment_btn);
            scanMoreButton = (TextView)rootView.findViewById(R.id.tv_scan_more_comment);
            emptyViewHelper = new EmptyStateView(rootView.findViewById(R.id.layoutEmpty_Comment), getContext());
            String emptyMessage = getString(R.string.blank_no_comment);
            emptyViewHelper.setEmptyContent(R.drawable.paper, emptyMessage, null);

            emptyView = (TextView)rootView.findViewById(R.id.tv_empty);
            commentListView = (HeightAtMostListView)rootView.findViewById(R.id.lv_comment);
            commentListView.setFocusable(false);
            // The adapter starts with null data; bindComments supplies the comments later.
            commentAdapter = new CommentAdapter(getActivity(), null, R.layout.list_item_track_comment);
            commentListView.setAdapter(commentAdapter);
            hideComments();
            commentButton.setOnClickListener(new ReviewClickListener(this));
            scanMoreButton.setOnClickListener(new MoreCommentsClickListener(this));
        }
        return rootView;
    }

    public final void setTrack(Track track) {
        // Only a different, non-null track clears the shown comments; a null track is stored
        // without changing the view.
        if (track != null && !track.equals(this.track)) {
            hideComments();
        }
        this.track = track;
    }

    public final void bindComments(Track track, ArrayList<UserComment> comments) {
        this.track = track;
        if (comments != null) {
            if (comments.size() == 0) {
                hideComments();
            } else {
                // More than five comments are cut to the first five and copied into a new list,
                // since subList is only a view; e.g. 8 comments show items 0 to 4, and the more
                // button appears whenever at least one comment is bound.
                ArrayList<UserComment> shownComments = (comments.size() > 5) ? new ArrayList<UserComment>(comments.subList(0, 5)) : comments;
                commentAdapter.setComments(shownComments);
                emptyView.setVisibility(View.GONE);
                commentListView.setVisibility(View.VISIBLE);
                scanMoreButton.setVisibility(View.VISIBLE);
                emptyViewHelper.hideAll();
            }
        } else {
            hideComments();
        }
    }

    public final void hideComments() {
        // Hides the list and the more button and shows the empty-state view.
        commentListView.setVisibility(View.GONE);
        scanMoreButton.setVisibility(View.GONE);
        emptyViewHelper.showEmptyState();
    }
}
