/*
 * Plays the tapped track from a listen rank list and logs the click with the same event names as
 * the comment rank list, but with "listen" as the first label.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.statistics.EventTracker;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.lib.util.PlayerController;

import java.util.ArrayList;

final class ListenRankItemClickListener implements AdapterView.OnItemClickListener{
	private final ListenRankFragment.RankListLoader owner;
	ListenRankItemClickListener(ListenRankFragment.RankListLoader owner){
		this.owner = owner;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// The adapter position includes header rows, so with two headers, position 2 maps to index
		// 0 in tracks.
		int pos = position - owner.listView.getRefreshableView().getHeaderViewsCount();
		Track track = owner.tracks.get(pos);
		PlayerController.play(owner.owner.getActivity(), track);

		// A null entry is logged with track id 0.
		int trackId = track == null ? 0:track.getId();
		ArrayList<String> labels = new ArrayList<String>();
		labels.add("listen");
		labels.add(String.valueOf(pos));
		labels.add("content");
		labels.add(String.valueOf(trackId));
		EventTracker.logEvent(owner.owner.getActivity(), "rank page", "list_clik", labels);
	}
}
