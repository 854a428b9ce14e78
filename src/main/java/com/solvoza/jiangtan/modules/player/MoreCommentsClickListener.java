/*
 * Click handler that logs a view-more-comments event and then opens TrackCommentActivity for the
 * fragment's track with the edit flag false. ReviewClickListener makes the same call with the flag
 * true.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.solvoza.jiangtan.activity.TrackCommentActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class MoreCommentsClickListener implements View.OnClickListener {

    final PlayerCommentFragment fragment;

    MoreCommentsClickListener(PlayerCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View source) {
        StatisticsUtils.logEvent(
                fragment.getContext(),
                StatisticsUtils.StatEvent.Player,
                "View_More_Comments");

        // Both the activity and the track are read from the fragment at click time.
        TrackCommentActivity.startEdit(
                fragment.getActivity(), fragment.track, false);
    }
}
