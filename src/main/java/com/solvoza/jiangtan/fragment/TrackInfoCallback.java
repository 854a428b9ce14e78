/*
 * Fills PlayFragment's detail area from the track-info response: copies fields from the fetched
 * track onto the held track, then shows the podcaster block, preview area and comment list. On
 * failure it shows a failure text and a tappable hint that retries through
 * TrackCommentRetryListener. Both paths do nothing once the activity is gone or finishing, or the
 * fragment is detached.
 */
package com.solvoza.jiangtan.fragment;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.TrackInfo;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.CommentAdapter;
import com.solvoza.jiangtan.common.style.DTURLSpan;

import java.util.ArrayList;

final class TrackInfoCallback extends RequestCallback {
    TrackInfoCallback(PlayFragment fragment, Track track) {
        this.fragment = fragment;
        this.track = track;
    }

    final PlayFragment fragment;
    final Track track;

    @Override
    public final void onResponse(ApiResult res) {
        // Skips all view work when the activity is gone or finishing, or the fragment is detached.
        if (!(fragment.playerActivity == null || fragment.playerActivity.isFinishing() || fragment.isDetached())) {

            fragment.progressbarText.setVisibility(View.GONE);
            TrackInfo trackInfo = (TrackInfo) res.getData();

            // Null info only hides the progress text; every other view keeps its state.
            if (trackInfo != null) {
                Podcaster podcaster = trackInfo.getPodcaster();
                Track tempTrack = trackInfo.getTrack();
                fragment.comments = trackInfo.getCommentList();
                fragment.playerActivity.setPodcaster(trackInfo.getPodcaster());
                // The fetched track's fields are copied onto the track this callback was built
                // with, not swapped for it.
                track.setDescription(tempTrack.getDescription());
                track.setDescriptionTime(tempTrack.getDescriptionTime());
                track.setLike(tempTrack.isLike());
                track.setWonderfulPartList(tempTrack.getWonderfulPartList());
                track.setImageUrl(tempTrack.getImageUrl());
                track.setCommentCount(tempTrack.getCommentCount());
                // The comment list's total is taken from the track's copied comment count.
                fragment.comments.setTotalCount(track.getCommentCount());

                fragment.updateAlbumCover();
                // Podcast views are reset first, so leftovers from an earlier track do not remain.
                PlayFragment.resetPodcastViews(fragment);
                if (podcaster != null) {
                    fragment.progressText.setVisibility(View.GONE);
                    fragment.podcasterWordLayout.setVisibility(View.VISIBLE);
                    fragment.podcasterFollowToggle.setVisibility(View.VISIBLE);
                    fragment.podcasterNameText.setText(podcaster.getRealName());
                    fragment.podcasterVipFlag.setVisibility(podcaster.isVip() ? View.VISIBLE : View.GONE);
                    fragment.podcasterFollowToggle.setChecked(podcaster.isFollowed());
                    fragment.albumImage.setOnClickListener(fragment);
                    String url = podcaster.getImageUrl();
                    if (!FormatUtils.isBlank(url)) {
                        // The avatar is requested only for a non-blank URL; a blank one leaves the
                        // reset avatar in place.
                        ImageLoader.displayImageIfViewPresent(url, fragment.podcasterAvatarImage, fragment.avatarDisplayOptions, new ImageLoader.ProcessOptions(true));
                    }
                    // The description is parsed as HTML, and each link span is swapped for a
                    // DTURLSpan over the same range.
                    Spanned spanned = Html.fromHtml(tempTrack.getDescription());
                    URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spanned);
                    int length = spans.length;

                    for (int i = 0; i < length; i++) {
                        URLSpan span = spans[i];
                        DTURLSpan dSpan = new DTURLSpan(span.getURL());
                        stringBuilder.removeSpan(span);
                        // Span positions are read from the original spanned text, so removing the
                        // old span from the builder first does not lose them.
                        stringBuilder.setSpan(dSpan, spanned.getSpanStart(span), spanned.getSpanEnd(span), 33);
                    }
                    ((TextView) fragment.podcasterWordsView).setText(stringBuilder);
                    ((TextView) fragment.podcasterWordsView).setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Without a podcaster the words view is hidden, and the follow toggle and name
                    // stay as the reset left them.
                    fragment.podcasterWordsView.setVisibility(View.GONE);
                }
                ArrayList<Track.WonderfulPart> wonderfulParts = tempTrack.getWonderfulPartList();
                // The preview view appears only when the fetched track has at least one wonderful
                // part.
                if (wonderfulParts != null && !wonderfulParts.isEmpty()) {
                    fragment.trackPreviewView.setVisibility(View.VISIBLE);
                } else {
                    fragment.trackPreviewView.setVisibility(View.GONE);
                }
                fragment.playerCommentLayout.setVisibility(View.VISIBLE);
                fragment.commentEmptyView.setVisibility(View.GONE);
                fragment.dividerLine2.setVisibility(View.VISIBLE);
                fragment.commentLayout.setVisibility(View.VISIBLE);
                // The adapter is built once with the list item layout; later responses only hand
                // it the new comments.
                if (fragment.commentAdapter == null) {
                    fragment.commentAdapter = new CommentAdapter(fragment.playerActivity, fragment.comments, R.layout.list_item_player_track_comment);
                } else {
                    fragment.commentAdapter.setComments(fragment.comments);
                }
                fragment.bindComments();
            }
        }
    }

    @Override
    public final void onFailure(ApiResult res) {
        if (!(fragment.playerActivity == null || fragment.playerActivity.isFinishing() || fragment.isDetached())) {

            // The cover and podcast views are still reset, so the failure layout replaces stale
            // details.
            fragment.updateAlbumCover();
            PlayFragment.resetPodcastViews(fragment);
            fragment.albumImage.setOnClickListener(fragment);
            fragment.progressbarText.setVisibility(View.GONE);
            fragment.podcasterWordLayout.setVisibility(View.GONE);
            fragment.podcasterWordsView.setVisibility(View.VISIBLE);
            fragment.podcasterFollowToggle.setVisibility(View.GONE);
            fragment.progressText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_close1, 0, 0, 0);
            fragment.progressText.setText("哎呀,信息加载失败");
            fragment.playerCommentLayout.setVisibility(View.VISIBLE);
            fragment.progressbarText2.setVisibility(View.GONE);
            fragment.commentLayout.setVisibility(View.GONE);
            fragment.commentEmptyView.setVisibility(View.GONE);
            fragment.commentEmptyView.setVisibility(View.VISIBLE);
            fragment.commentEmptyView.setText(R.string.track_comment_load_failed_hint);
            fragment.commentEmptyView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            fragment.commentEmptyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_load_failed, 0, 0, 0);
            // Tapping the failure hint asks the fragment to load the track details again.
            fragment.commentEmptyView.setOnClickListener(new TrackCommentRetryListener(this));
        }
    }
}
