/*
 * Runs when the mobile-download dialog is confirmed. It downloads the track captured at click time
 * and turns on mobile downloads, so later clicks in DownloadClickListener skip the dialog.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;

final class DownloadConfirmListener
	implements View.OnClickListener
{
	final DownloadClickListener parent;
	final Track track;

	DownloadConfirmListener(DownloadClickListener listener, Track selectedTrack)
	{
		parent = listener;
		track = selectedTrack;
	}

	@Override
	public final void onClick(View view)
	{
		parent.playListFragment.playerActivity.downloadTrack(track);
		LannoRixApplication.setMobileDownloadEnabled(true);
	}
}
