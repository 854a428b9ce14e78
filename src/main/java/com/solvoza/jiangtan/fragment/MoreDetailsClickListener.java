/*
 * On tap, asks the fragment's player, if present, to download the current track, then turns on
 * mobile-network downloads for the whole app.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.solvoza.jiangtan.LannoRixApplication;

final class MoreDetailsClickListener implements View.OnClickListener {
    MoreDetailsClickListener(MoreDetailsFragment fragment) {
        this.fragment = fragment;
    }

    final MoreDetailsFragment fragment;

    @Override
    public final void onClick(View v) {
        if (fragment.player != null) {
            fragment.player.postDownloadTrack();
        }
        LannoRixApplication application;
        application = fragment.app;
        LannoRixApplication.setMobileDownloadEnabled(true);
    }
}
