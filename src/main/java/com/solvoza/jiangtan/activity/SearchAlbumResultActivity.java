/*
 * Shows a pageable list of album search results for one keyword. start packs the keyword and an
 * optional first page into the intent. onCreate reads them back and either shows the preloaded
 * items at once or fetches page 1 itself. A pull from the list end reaches onPullUpToRefresh,
 * which shows an end-of-data hint, shows a no-network hint, or calls loadNextPage. The page and
 * loading fields are shared with the load callback, which is given this activity.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.SearchResultAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ListEmptyViews;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索精确专辑的结果
 */
public class SearchAlbumResultActivity extends BaseActivity implements OnRefreshListener2<ListView>{
    /**
     * The adapter is built on this same list instance, so items added here appear once the adapter
     * is notified.
     */
    ArrayList<Program> programs = new ArrayList<Program>();
	SearchResultAdapter resultAdapter;
	boolean noMoreData = false;
	private String searchWord;
	private DTActionBar actionBar;
	ProgressBarText progressBar;
	PullToRefreshListView resultList;
	/**
	 * Number of the last page requested or preloaded. 0 means none yet, so the first loadNextPage
	 * asks for page 1.
	 */
	int page = 0;
	boolean loading = false;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent it = getIntent();
		if (it != null) {
			Serializable tempData = it.getSerializableExtra("SearchAlbumResult_search_album_data_list");
			// The instanceof test also rules out null. Only the raw list type is checked at run
			// time, not its element type.
			if (tempData != null && tempData instanceof ArrayList<?>) {
				programs.addAll((ArrayList<Program>) tempData);
				// A preloaded list counts as page 1, so the first pull-up asks for page 2.
				page = 1;
			}
			searchWord = it.getStringExtra("SearchAlbumResult_search_word");
		}
		setContentView(R.layout.search_album_result);
		actionBar = (DTActionBar) findViewById(R.id.header);
		actionBar.setLayoutMode(DTActionBar.LayoutMode.COMMON);
		actionBar.setTitle(getString(R.string.search_result_actionbar_title));
		actionBar.setOptionButton(new DTActionBar.ButtonInfo(getString(R.string.public_back),
				BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back)),
				new SearchAlbumCloseListener(this));
		new PlayingActionBarHelper(actionBar, "search album result").refreshPlayButton();
		resultAdapter = new SearchResultAdapter(this, programs);
		progressBar = (ProgressBarText) findViewById(R.id.progressbar_text);
		resultList = (PullToRefreshListView) findViewById(R.id.album_result_list);
		resultList.setMode(Mode.PULL_FROM_END);
		resultList.setOnRefreshListener(this);
		resultList.setOnItemClickListener(new SearchAlbumItemClickListener(this));
        ListEmptyViews.showNoNetwork(this, resultList, new SearchAlbumRetryClickListener(this));
		resultList.setAdapter(resultAdapter);
		// With no preloaded items, page 1 is fetched and the progress bar stays as laid out.
		// Otherwise the progress bar is hidden and the list is shown right away.
		if (programs.isEmpty()) {
			loadNextPage();
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			resultList.setVisibility(View.VISIBLE);
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Calls made while loading is true are ignored. Page is advanced before the request, so it
	 * holds the page number just requested; a failed request sets it back, so the next call asks
	 * for that page again.
	 */
	final void loadNextPage() {
		if(!loading){
			loading = true;
			++page;
			ApiConfigImpl.getClient().searchAlbum(this, searchWord, page, new SearchAlbumLoadCallback(this));
		}
	}
	
	/**
	 * The list goes in as a Serializable extra. If it is null, the extra reads back as null and
	 * the new screen fetches page 1 itself.
	 */
	public static void start(Context context, String word, ArrayList<Album> programList) {
		Intent it = new Intent(context, SearchAlbumResultActivity.class);
		it.putExtra("SearchAlbumResult_search_word", word);
		it.putExtra("SearchAlbumResult_search_album_data_list", programList);
		context.startActivity(it);
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Do Nothing
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The labels and drawable are reset in every branch because one footer shows the end,
		// loading and no-network states in turn.
		if(noMoreData){
	    	resultList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
	    	resultList.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
	    	resultList.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
	    	resultList.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
	    	// This branch ends the pull at once, then posts SearchAlbumRefreshRunnable to run one
	    	// second later.
	    	resultList.onRefreshComplete();
	    	resultList.postDelayed(new SearchAlbumRefreshRunnable(this), 1000L);
		}else if (NetworkChecker.isConnected(this)) {
	        resultList.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
	        resultList.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
	        resultList.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
	        resultList.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
			loadNextPage();
		} else {
	    	resultList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
	    	resultList.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
	    	resultList.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
	    	resultList.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
	    	// Unlike the end-of-data branch, the pull is not ended here. The no-network labels
	    	// stay visible until SearchAlbumDelayRefreshRunnable runs one second later.
	    	resultList.postDelayed(new SearchAlbumDelayRefreshRunnable(this), 1000L);
		}
	}
}
