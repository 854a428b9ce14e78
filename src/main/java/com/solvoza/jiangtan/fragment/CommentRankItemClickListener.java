/*
 * Plays the tapped track from the comment rank list and logs the click under "rank page" and
 * "list_clik", with labels for the list type, the row index and the track id.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.statistics.EventTracker;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.lib.util.PlayerController;

import java.util.ArrayList;

final class CommentRankItemClickListener implements AdapterView.OnItemClickListener{
	private final CommentRankFragment.RankListSection owner;
	CommentRankItemClickListener(CommentRankFragment.RankListSection owner){
		this.owner = owner;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		// Header rows are counted in the adapter position, so with one header, position 3 gives
		// index 2 in tracks.
		int pos = position - owner.listView.getRefreshableView().getHeaderViewsCount();
		Track track = owner.tracks.get(pos);
		PlayerController.play(owner.fragment.getActivity(), track);
		// A null entry is logged with id 0.
		int trackId = track == null ? 0 : track.getId();
		ArrayList<String> labels = new ArrayList<String>();
		labels.add("comments");
		labels.add(String.valueOf(pos));
		labels.add("content");
		labels.add(String.valueOf(trackId));
		EventTracker.logEvent(owner.fragment.getActivity(), "rank page", "list_clik", labels);
	}
}
