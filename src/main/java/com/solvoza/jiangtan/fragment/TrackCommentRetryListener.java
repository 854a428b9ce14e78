/*
 * Retries a failed track-info load on tap by asking the fragment behind the TrackInfoCallback to
 * refresh the track details.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

final class TrackCommentRetryListener implements View.OnClickListener {
    TrackCommentRetryListener(TrackInfoCallback trackInfoCallback) {
        this.callback = trackInfoCallback;
    }

    final TrackInfoCallback callback;

    @Override
    public final void onClick(View v) {
        callback.fragment.refreshTrackDetails();
    }
}
