/*
 * Resumes paused downloads through the activity's downloadManager, then sets LannoRixApplication's
 * mobile-download flag to true; resumePaused is called before the flag is set.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.LannoRixApplication;

final class DownloadManagerToggleClickListener implements View.OnClickListener {

    final DownloadManagerActivity activity;

    DownloadManagerToggleClickListener(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.downloadManager.resumePaused();
        LannoRixApplication.setMobileDownloadEnabled(true);
    }
}
