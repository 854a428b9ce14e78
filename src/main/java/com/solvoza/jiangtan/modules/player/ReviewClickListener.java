/*
 * Click handler that logs a review-button event and then opens TrackCommentActivity for the
 * fragment's track with the edit flag true. MoreCommentsClickListener makes the same call with the
 * flag false.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.solvoza.jiangtan.activity.TrackCommentActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class ReviewClickListener implements View.OnClickListener {

    final PlayerCommentFragment fragment;

    ReviewClickListener(PlayerCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View source) {
        StatisticsUtils.logEvent(
                fragment.getContext(),
                StatisticsUtils.StatEvent.Player,
                "I_want_to_review_button");

        // Both the activity and the track are read from the fragment at click time.
        TrackCommentActivity.startEdit(
                fragment.getActivity(), fragment.track, true);
    }
}
