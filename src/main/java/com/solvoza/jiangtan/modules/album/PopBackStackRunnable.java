/*
 * Closes the download screen after downloadSelectedTracks posts it with a 500 ms delay; it pops
 * only if the fragment is still active and has an activity when the delay ends.
 */
package com.solvoza.jiangtan.modules.album;

import android.support.v4.app.FragmentActivity;

final class PopBackStackRunnable implements Runnable {
    final DownloadTracksFragment fragment;

    PopBackStackRunnable(DownloadTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isActive()) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null)
                activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
