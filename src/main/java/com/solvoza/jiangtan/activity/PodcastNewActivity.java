/*
 * Lists newly published albums in a pull-to-refresh list that only pulls from the bottom. onCreate
 * sets up the action bar and list, then requests page pageIndex through dataCallback. Each pull-up
 * either shows an end-of-list label, requests pageIndex again, or shows a no-network label, and
 * the last two cases post a runnable after one second. This class never advances pageIndex and
 * only reads noMoreData; both are package-private fields the callback and runnable objects, which
 * hold this activity, can reach. Tapping an album logs a click event and opens its track list.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.statistics.EventTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.AlbumAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PodcastNewActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{

	private DTActionBar actionBar;
	PullToRefreshListView listView;
	AlbumAdapter adapter;
	ProgressBarText progressBar;

	private PlayerEngine dataService;
	
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	int pageIndex  = 1;
	boolean noMoreData = false;
	ArrayList<Album> albums = new ArrayList<Album>();
	
    /**
     * One callback instance serves the first request and every later page request.
     */
    RequestCallback dataCallback = new PodcastNewDataCallback(this);

	/**
	 * Nothing in this class clears the flag, so once set, every later pull-up takes the
	 * end-of-list branch. Always returns true.
	 */
	static boolean markNoMoreData(PodcastNewActivity activity) {
		activity.noMoreData = true;
		return true;
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, PodcastNewActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataService = LannoRixApplication.getInstance().getPlayerController();
		setContentView(R.layout.activity_podcast_new);
		actionBar = (DTActionBar) findViewById(R.id.header);
		DTActionBar.ButtonInfo btnInfoBack = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
		actionBar.setTitle((CharSequence) getString(R.string.podcast_new_actionbar_title));
		actionBar.setOptionButton(btnInfoBack, new PodcastNewBackClickListener(this));
		
		PlayingActionBarHelper actionBarHelper = new PlayingActionBarHelper(actionBar, "More new");
		actionBarHelper.refreshPlayButton();

		listView = (PullToRefreshListView) findViewById(R.id.podcast_new_list);
		adapter = new AlbumAdapter(this, albums);
		listView.setAdapter(adapter);
		// PULL_FROM_END means only pulling up starts a refresh, which is why onPullDownToRefresh
		// is empty.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(this);
	    listView.setOnItemClickListener(this);
	    
	    ListEmptyViews.showNoNetwork(this, listView, new PodcastNewRetryClickListener(this));
		progressBar = (ProgressBarText) findViewById(R.id.progressbar_text);
		ApiConfigImpl.getClient().fetchNewAlbums(this, dataCallback, pageIndex);
	}
	
	@Override
	public final void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		
	}
	
	@Override
	public final void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		
		// All three branches rewrite the drawable and labels, because an earlier pull may have
		// left the end-of-list or no-network text in place.
		if(noMoreData){
			listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
			listView.setPullLabel(getResources().getString(
					R.string.pull_to_refresh_bottom));
			listView.setRefreshingLabel(getResources().getString(
					R.string.pull_to_refresh_bottom));
			listView.setReleaseLabel(getResources().getString(
					R.string.pull_to_refresh_bottom));

			// The runnable is posted 1000 ms later, so the end-of-list label stays on screen for a
			// second before it runs.
			listView.postDelayed(new PodcastNewRefreshRunnable(this),1000);
		}else if (NetworkChecker.isConnected(this)) {
			listView.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
			listView.setPullLabel(getResources().getString(
					R.string.pull_to_refresh_pull_label));
			listView.setRefreshingLabel(getString(
					R.string.pull_to_refresh_refreshing_label));
			listView.setReleaseLabel(getString(
					R.string.pull_to_refresh_from_bottom_release_label));

			// Requests the current pageIndex with the same callback as onCreate; any move to the
			// next page depends on the callback.
			ApiConfigImpl.getClient().fetchNewAlbums(this, dataCallback, pageIndex);
		} else {
			listView.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
			listView.setPullLabel(getResources().getString(
					R.string.pull_to_refresh_no_net));
			listView.setRefreshingLabel(getResources().getString(
					R.string.pull_to_refresh_no_net));
			listView.setReleaseLabel(getResources().getString(
					R.string.pull_to_refresh_no_net));

			listView.postDelayed(new PodcastNewStopRefreshRunnable(this),1000);
		}
	}


	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		
		// The adapter index is the list position minus one. For example, a tap at position 3 reads
		// album 2 and logs "2" as the first event parameter.
		final Album selectedAlbum = adapter.getAlbum(position-1);
		
		// A null album means nothing is logged and nothing opens.
		if (selectedAlbum != null) {
	        ArrayList<String> parameters = new ArrayList<String>();
	        parameters.add(String.valueOf(position-1));
	        parameters.add("album");
	        parameters.add(selectedAlbum.getId() + "");
	        EventTracker.logEvent(view.getContext(), "More new", "podcast_click", parameters );
	        
			AlbumTrackListActivity.launch(this, selectedAlbum);
		}
		
	}
	
}
