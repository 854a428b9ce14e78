/*
 * Handles a download click in the play list. With a download manager present and fewer than 500
 * queued items, it logs the click and then either downloads the clicked track directly or first
 * asks for confirmation in a dialog; otherwise it shows a long toast saying the queue is full.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;
import android.widget.Toast;

import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;

import java.util.ArrayList;

final class DownloadClickListener
	implements View.OnClickListener
{
	final PlayListFragment playListFragment;

	DownloadClickListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		// A null download manager also falls through to the queue-full toast.
		if(playListFragment.downloadManager != null && playListFragment.downloadManager.getQueueSize() < 500)
		{
			// The clicked row's view carries its Track as the default tag and its row index under
			// R.id.index_line, and both are read here.
			Track track = (Track)view.getTag();
			ArrayList arraylist = new ArrayList();
			arraylist.add((new StringBuilder()).append(playListFragment.currentPage).append("").toString());
			arraylist.add((new StringBuilder()).append(view.getTag(R.id.index_line)).append("").toString());
			arraylist.add("undownloaded");
			EventTracker.logEvent(view.getContext(), "playlist page", "download", arraylist);
			// The download goes ahead directly unless the network type is 2 or 3 and mobile
			// downloads are off. In that case the dialog's confirm listener starts the download
			// and also enables mobile downloads for later clicks.
			if(playListFragment.app.getNetworkType() != 3 && playListFragment.app.getNetworkType() != 2 || LannoRixApplication.isMobileDownloadEnabled())
			{
				playListFragment.playerActivity.downloadTrack(track);
			} else
			{
				(new com.solvoza.jiangtan.common.widget.MessageDialog.Builder(playListFragment.getActivity())).title(playListFragment.getString(R.string.public_hint)).content(playListFragment.getString(R.string.public_download_dialog_content)).okText(playListFragment.getString(R.string.public_download_dialog_start)).cancelText(playListFragment.getString(R.string.public_cancel)).okListener(new DownloadConfirmListener(this, track)).show();
			}
		} else
		{
			Toast.makeText(playListFragment.getActivity(), playListFragment.getString(R.string.public_download_toast_queue_full), Toast.LENGTH_LONG).show();
		}
	}
}
