/*
 * Shows a grid of podcast tags with the launching tag marked, and opens the podcast list for a
 * tapped tag. start passes the tag id (0 when there is none) and the caller kind under "from", and
 * launches for a result with request code 1. onCreate reads both, builds the grid with a
 * no-network empty view, and requests the tag list through dataCallback only when connected.
 * Offline, it hides progress, background and the recommend button and shows the content area,
 * where the empty grid displays the retry view.
 */
package com.solvoza.jiangtan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Tag;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.TagAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;

import java.util.ArrayList;

public class PodcastTagsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	
	private DTActionBar actionBar;
	private int tagId;
	String fromPage;
	private GridView tagGrid;
	TagAdapter tagAdapter;
	TextView recommendAllButton;
	ImageView backgroundImage;
	ProgressBarText progressBar;
	View contentView;
	
	private PlayerEngine dataService;

	ArrayList<Tag> tags = new ArrayList<Tag>();

	/**
	 * Built during construction with this activity; the single instance is passed to fetchTagList
	 * in onCreate.
	 */
	RequestCallback dataCallback = new PodcastTagsDataCallback(this);

	/**
	 * Takes an Activity rather than a Context because it needs startActivityForResult and
	 * overridePendingTransition. A null tag sends id 0, and the "from" value depends only on
	 * whether the caller is a PodcastActivity.
	 */
	public static void start(final Activity activity, final Tag selectedTag) {
		Intent intent = new Intent(activity, PodcastTagsActivity.class);
		int tagId = 0;
		if(selectedTag != null){
			tagId = selectedTag.getId();
		}
		if(activity instanceof PodcastActivity){
			intent.putExtra("from", "PodcastActivity");
		} else {
			intent.putExtra("from", "OtherActivity");
		}
		intent.putExtra("tagId", tagId);
		activity.startActivityForResult(intent, 1);
		activity.overridePendingTransition(R.anim.activity_slide_in_from_right, android.R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataService = LannoRixApplication.getInstance().getPlayerController();
		setContentView(R.layout.activity_podcast_tags);
		actionBar = (DTActionBar) findViewById(R.id.header);
		DTActionBar.ButtonInfo btnInfoBack = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
		actionBar.setTitle((CharSequence) getString(R.string.podcast_actionbar_title));
		actionBar.setOptionButton(btnInfoBack, new PodcastTagsBackClickListener(this));
		
		PlayingActionBarHelper actionBarHelper = new PlayingActionBarHelper(actionBar, "tag page");
		actionBarHelper.refreshPlayButton();
		
		Intent intent = getIntent();
		if (intent != null) {
			tagId = intent.getIntExtra("tagId", 0);
			fromPage = intent.getStringExtra("from");
		}
		
		progressBar = (ProgressBarText)findViewById(R.id.progressbar_text);
		backgroundImage = (ImageView) findViewById(R.id.tag_background);
		contentView = findViewById(R.id.tag_content);
		recommendAllButton = (TextView) findViewById(R.id.tag_all_recomment);
		recommendAllButton.setOnClickListener(new PodcastTagsRecommendClickListener(this));
		
		tagGrid = (GridView) findViewById(R.id.podcast_gridview_tags);
		// The intent's tagId is passed to the adapter; taps later change the selection through
		// setSelectedId.
		tagAdapter = new TagAdapter(this, tags, tagId);
		tagGrid.setAdapter(tagAdapter);
		tagGrid.setOnItemClickListener(this);
	    
	    AbsListView gridView = tagGrid;
	    PodcastTagsRetryClickListener retryListener = new PodcastTagsRetryClickListener(this);
	    // setEmptyView only switches the visibility of a view already in the hierarchy, so the
	    // inflated view is first added to the grid's parent. Without a ViewGroup parent it would
	    // never appear.
	    View emptyView = LayoutInflater.from(this).inflate(R.layout.no_netconnect, null);
	    ViewParent parent = gridView.getParent();
	    if (parent != null && parent instanceof ViewGroup) {
	    	((ViewGroup) gridView.getParent()).addView(emptyView);
	    }
	    gridView.setEmptyView(emptyView);
	    // Tapping the empty view runs the retry listener.
	    emptyView.setOnClickListener(retryListener);
		
		// Offline, no request is sent and tags stays empty, so the grid shows its empty view.
		if (NetworkChecker.isConnected(this)) {
			ApiConfigImpl.getClient().fetchTagList(this, dataCallback);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			backgroundImage.setVisibility(View.INVISIBLE);
			recommendAllButton.setVisibility(View.INVISIBLE);
			contentView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		// Every return to this page resets the recommend button to orange text on its normal
		// background.
		if(recommendAllButton != null){
			recommendAllButton.setTextColor(getResources().getColor(R.color.orange));
			recommendAllButton.setBackgroundResource(R.drawable.bg_podcast_tag_recommend_normal);
		}
		super.onResume();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		
		// No index shift is applied here, unlike the list in PodcastNewActivity; the grid has no
		// header row.
		Tag selectedTag = tagAdapter.getTag(position);
		
		if (selectedTag != null) {
			// The selection changes and the grid redraws before the next screen opens, so the
			// tapped tag is marked on return.
			tagAdapter.setSelectedId(selectedTag.getId());
			tagAdapter.notifyDataSetChanged();
			
	        ArrayList<String> parameters = new ArrayList<String>();
	        parameters.add(selectedTag.getName());
	        EventTracker.logEvent(view.getContext(), "tag page", "tag_click", parameters );
	        
			Intent i = new Intent(this, PodcastActivity.class);
			// The Tag object itself travels in the intent under "podcast_tag".
			i.putExtra("podcast_tag", selectedTag);
				startActivity(i);
		}
		
	}
	
}
