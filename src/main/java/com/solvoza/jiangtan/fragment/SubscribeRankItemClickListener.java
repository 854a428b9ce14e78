/*
 * Opens the track list for a tapped album in the subscribe rank and logs the click with
 * EventTracker.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import java.util.ArrayList;

final class SubscribeRankItemClickListener
  implements AdapterView.OnItemClickListener
{
final SubscribeRankFragment.RankListTab rankListTab;

SubscribeRankItemClickListener(SubscribeRankFragment.RankListTab rankListTab)
{
  this.rankListTab = rankListTab;
}

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
	    // List positions include header views, so they are subtracted first; with one header,
	    // position 3 maps to albums index 2.
	    int i =  paramInt - rankListTab.listView.getRefreshableView().getHeaderViewsCount();
	    Album localAlbum = rankListTab.albums.get(i);
	    AlbumTrackListActivity.launch(rankListTab.owner.getActivity(), localAlbum);
	    // A null album is logged with id 0. The event list holds a label, the index, the item type
	    // and the id, in that order.
	    int j = localAlbum == null ? 0 : localAlbum.getId();
	    ArrayList<String> localArrayList = new ArrayList<>();
	    localArrayList.add("subsctibe");
	    localArrayList.add(String.valueOf(i));
	    localArrayList.add("album");
	    localArrayList.add(String.valueOf(j));
	    EventTracker.logEvent(rankListTab.owner.getActivity(),"rank page", "list_clik",localArrayList);
  }
}
