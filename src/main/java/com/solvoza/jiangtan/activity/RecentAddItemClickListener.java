/*
 * Opens the track list for an album tapped in the recently-added grid. Before that, it logs the
 * two position indices, the "album" type and the program id as strings.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.adapters.AlbumGridAdapter2;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import java.util.ArrayList;

final class RecentAddItemClickListener implements AlbumGridAdapter2.OnAlbumClickListener {
	final RecentAddActivity activity;

	RecentAddItemClickListener(RecentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAlbumClick(View view, Program program, int i, int j) {
		ArrayList stat = new ArrayList();
		stat.add(String.valueOf(i));
		stat.add(String.valueOf(j));
		stat.add("album");
		stat.add(program.getId() + "");
		EventTracker.logEvent(view.getContext(), "recently add", "list_click", stat);
		// Because the Program is cast to Album, each item the adapter reports here must be an
		// Album.
		AlbumTrackListActivity.launch(activity, (Album)program);
	}
}
