/*
 * Shows one podcaster's profile: a header with avatar, blurred background, counts and a
 * collapsible description sits above an expandable list of that podcaster's albums and tracks.
 * onCreate reads the podcaster id from the launch intent, builds the header and list, wires
 * listener objects that each hold this activity, and calls loadPodcaster, which hides the list and
 * requests the podcaster index. showPodcaster takes the resulting PodcasterCenter, fills the
 * header and refills the shared albums list that the adapter reads. The no-network view's button
 * comes back through onDone to reload. A player listener and a broadcast receiver are registered
 * in onCreate and removed in onDestroy.
 */
package com.solvoza.jiangtan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.PodcasterCenter;
import com.lannorix.lib.api2.model.Tag;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.AlbumExpandableAdapter;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ZoomImageExpandableListView;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.player.PlayerListener;
import com.solvoza.lib.util.ViewAnimUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PodcastHomePageActivity extends BasePlayerActivity implements DoneCallback {

	private LannoRixApplication application;

	/**
	 * Writes the id under "extra_podcaster_id", the key onCreate reads with default 0; an id of 0
	 * makes onCreate show a toast and finish.
	 */
	public static void start(Context context, long podcasterId) {
		Intent intent = new Intent(context, PodcastHomePageActivity.class);
		intent.putExtra("extra_podcaster_id", podcasterId);
		context.startActivity(intent);
	}
    /**
     * Inflated in onCreate and added as the list's header row; every header widget below is looked
     * up inside it, not in the activity layout.
     */
    private View headerView;
	ZoomImageExpandableListView trackListView;
	ImageView backgroundImage;
	ImageView avatarImage;
	TextView nameText;
	TextView playTimesText;
	TextView followerCountText;
	TextView descriptionText;
	ToggleButton descriptionToggle;
	View vipFlag;
	TextView albumCountText;
	ToggleButton followButton;
	private ImageView backButton;
	private ImageView shareButton;
	/**
	 * Built over the albums field itself, so showPodcaster must change that list in place and then
	 * call notifyDataSetChanged instead of assigning a new list.
	 */
	AlbumExpandableAdapter albumAdapter;
	EmptyStateView noWifiView;
	EmptyStateView albumEmptyView;
	
	PodcasterCenter podcasterCenter;
	ImageLoader.DisplayOptions imageOptions;
	
	DownloadManager downloadManager;
	PlayerEngine dataService;
	/**
	 * Must remain the same instance for the life of the activity, because the adapter holds a
	 * reference to it.
	 */
	List<Album> albums = new ArrayList<Album>();

	long podcasterId = 0;
	
	/**
	 * False until the first collapseDescription call sets it through markLoaded; nothing in this
	 * class sets it back to false.
	 */
	boolean hasLoaded = false;

	/**
	 * The button shows a loading state and is disabled before subscribePodcast is sent, so further
	 * taps cannot start a second request while this one is pending; the callback receives the same
	 * button.
	 */
	static void follow(PodcastHomePageActivity activity, CompoundButton button) {
		StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.PodcasterHomePage, "PodcasterHomePage_Follow");
		ViewAnimUtil.setLoading(activity, button, true);
		button.setEnabled(false);
		ApiConfigImpl.getClient().subscribePodcast(activity, activity.podcasterId, new PodcastSubscribeCallback(activity, button));
	}

	/**
	 * Order matters: download states are set on each track before the albums are copied into the
	 * adapter's list, and notifyDataSetChanged runs last, once that list is complete.
	 */
	static void showPodcaster(PodcastHomePageActivity activity, PodcasterCenter center) {
		activity.trackListView.setVisibility(View.VISIBLE);
		// The header switches to the white-icon style once data is present; loadPodcaster and
		// onCreate had set the dark style.
		activity.setHeaderStyle(true);
		activity.podcasterCenter = center;
		Podcaster user = center.getUser();
		activity.nameText.setText(user.getRealName());
		activity.followerCountText.setText(FormatUtils.formatCountWan(user.getFollowedTimes()));
		activity.followButton.setChecked(user.isFollowed());
		// A null or empty description falls back to the placeholder string, so the TextView never
		// ends up blank.
		activity.descriptionText.setText(TextUtils.isEmpty(user.getDescription())
				? activity.getString(R.string.podcasterlist_no_describ) : user.getDescription());
		// A new layout listener is added on every call, so each reload registers another one;
		// collapseDescription acts only once because it checks hasLoaded.
		activity.descriptionText.getViewTreeObserver().addOnGlobalLayoutListener(new PodcastHomePageLayoutListener(activity));
		activity.playTimesText.setText(FormatUtils.formatCountWan(user.getPlayTimes()));
		// INVISIBLE rather than GONE keeps the badge's space in the header, so the layout does not
		// move for non-VIP podcasters.
		activity.vipFlag.setVisibility(user.isVip() ? View.VISIBLE : View.INVISIBLE);
		List<Tag> tags = user.getTags();
		if (tags != null && !tags.isEmpty()) {
			// The joined tag text is built but not shown anywhere
			StringBuilder builder = new StringBuilder();
			Iterator<Tag> iterator = tags.iterator();
			while (iterator.hasNext()) {
				builder.append(iterator.next().getName() + "  ");
			}
			// The two deletions remove the trailing two-space separator: tags "a" and "b" give "a
			// b  ", which becomes "a  b".
			builder.deleteCharAt(builder.length() - 1);
			builder.deleteCharAt(builder.length() - 1);
		}
		String imageUrl = user.getImageUrl();
		// With a null or empty URL, neither image is loaded and the views keep what they already
		// show.
		if (!TextUtils.isEmpty(imageUrl)) {
			activity.avatarImage.setTag(imageUrl);
			// The same URL is loaded twice: once into the avatar, and once into the background
			// with a blur radius of 25.
			ImageLoader.displayImage(imageUrl, activity.avatarImage, activity.imageOptions, new ImageLoader.ProcessOptions(true));
			ImageLoader.ProcessOptions backgroundEffect = new ImageLoader.ProcessOptions();
			backgroundEffect.blurRadius = 25;
			ImageLoader.displayImage(imageUrl, activity.backgroundImage, activity.imageOptions, backgroundEffect);
		}
		// Each track's state is looked up in the download manager, so the list reflects current
		// download progress rather than whatever the server sent.
		List<Album> albumList = center.getAlbumList();
		if (albumList != null && albumList.size() > 0) {
			for (Album album : albumList) {
				for (Track track : album.getTrackList()) {
					track.setState(activity.downloadManager.getTrackState(track, album));
				}
			}
		}
		// Clearing before adding keeps the adapter's list reference, and a reload replaces the
		// albums instead of appending a second copy.
		activity.albums.clear();
		if (center.getAlbumList() != null && center.getAlbumList().size() > 0) {
			activity.albums.addAll(center.getAlbumList());
		}
		activity.albumCountText.setText(String.format(activity.getString(R.string.podcast_detail_totoal_album),
				Integer.valueOf(activity.albums.size())));
		// When there are no albums, a new EmptyStateView is built over layoutEmpty1 on every call;
		// it is given no DoneCallback, unlike noWifiView.
		if (activity.albums.isEmpty()) {
			activity.findViewById(R.id.layoutEmpty1).setVisibility(View.VISIBLE);
			activity.albumEmptyView = new EmptyStateView(activity.findViewById(R.id.layoutEmpty1), activity);
			activity.albumEmptyView.setEmptyContent(R.drawable.empty, activity.getString(R.string.blank_album), null);
			activity.albumEmptyView.showEmptyState();
		} else {
			activity.findViewById(R.id.layoutEmpty1).setVisibility(View.GONE);
		}
		activity.albumAdapter.notifyDataSetChanged();
		activity.nameText.setSelected(true);
		activity.nameText.requestFocus();
	}

	static void updateHeaderStyle(PodcastHomePageActivity activity, Boolean isUp) {
		activity.setHeaderStyle(isUp);
	}

	/**
	 * Collapsed means at most three lines ending in an ellipsis, and expanded means no line limit.
	 * Both branches log an event, so the automatic collapse from collapseDescription also logs a
	 * retract event.
	 */
	static void setDescriptionCollapsed(PodcastHomePageActivity activity, boolean collapsed) {
		if (collapsed) {
			activity.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
			activity.descriptionText.setMaxLines(3);
			StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.PodcasterHomePage, "PodcasterHomePage_Retract_Introduction");
		} else {
			activity.descriptionText.setEllipsize(null);
			activity.descriptionText.setMaxLines(Integer.MAX_VALUE);
			StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.PodcasterHomePage, "PodcasterHomePage_Expand_Introduction");
		}
		activity.descriptionText.postInvalidate();
	}

	/**
	 * Mirrors follow: the button is put in a loading state and disabled until the cancellation
	 * callback, which receives the same button, handles the response.
	 */
	static void unfollow(PodcastHomePageActivity activity, CompoundButton button) {
		StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.PodcasterHomePage, "PodcasterHomePage_Unfollow");
		ViewAnimUtil.setLoading(activity, button, true);
		button.setEnabled(false);
		ApiConfigImpl.getClient().cancelPodcastSubscription(activity, activity.podcasterId, new PodcastUnsubscribeCallback(activity, button));
	}

	/**
	 * The first layout of a description longer than three lines collapses it and marks the page
	 * loaded, so the toggle stays visible afterwards and later layouts leave the user's choice.
	 */
	static void collapseDescription(PodcastHomePageActivity activity) {
		if (!activity.hasLoaded) {
			markLoaded(activity);
			setDescriptionCollapsed(activity, true);
		}
	}

	// 加载失败：隐藏列表，显示无网络页面（带刷新按钮）
	final void showLoadError() {
		trackListView.setVisibility(View.GONE);
		noWifiView.showEmptyState();
	}

	static void showTrackList(PodcastHomePageActivity activity) {
		activity.trackListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Always returns true.
	 */
	static boolean markLoaded(PodcastHomePageActivity activity) {
		activity.hasLoaded = true;
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_podcast_home_page);

		// One set of display options serves both the avatar and the background, using the default
		// head image as the placeholder.
		imageOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_head, ImageOptions.thumbSize, 0);
		// Needed before any showPodcaster call, which asks this manager for each track's download
		// state.
		downloadManager = DownloadService.getManager(LannoRixApplication.getInstance());
		application = LannoRixApplication.getInstance();
		dataService = application.getPlayerController();

		trackListView = (ZoomImageExpandableListView) findViewById(R.id.album_track_listview);
		backButton = (ImageView) findViewById(R.id.back_btn);
		shareButton = (ImageView) findViewById(R.id.share_btn);
		
		backButton.setOnClickListener(new PodcastHomePageBackClickListener(this));
		shareButton.setOnClickListener(new PodcasterShareClickListener(this));
		
        // The activity, which implements DoneCallback, is passed in; the refresh button therefore
        // leads to onDone and a reload.
        noWifiView = new EmptyStateView(findViewById(R.id.layoutEmpty), this, this);
        noWifiView.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi), getString(R.string.blank_refresh_btn));

        // The loading state stays up until the request answers; loadPodcaster keeps the list
        // hidden meanwhile.
        noWifiView.showLoading();
        setHeaderStyle(false);
        // Inflated with no parent, because it becomes a list header row rather than part of the
        // activity layout.
        headerView = getLayoutInflater().inflate(R.layout.header_podcast_home_page, null);
		backgroundImage = (ImageView) headerView.findViewById(R.id.user_background);
		avatarImage = (ImageView) headerView.findViewById(R.id.podcaster_avatar);
		nameText = (TextView) headerView.findViewById(R.id.podcaster_name);
		vipFlag = headerView.findViewById(R.id.podcaster_vip_flag);
		playTimesText = (TextView) headerView.findViewById(R.id.play_times);
		followerCountText = (TextView) headerView.findViewById(R.id.follower_count);
		descriptionText = (TextView) headerView.findViewById(R.id.podcaster_description);
		descriptionToggle = (ToggleButton) headerView.findViewById(R.id.podcaster_description_toggle);
		followButton = (ToggleButton) headerView.findViewById(R.id.follow_podcaster_new);
		followButton.setVisibility(View.GONE);
		albumCountText = (TextView) headerView.findViewById(R.id.album_txt);
		
		DTActionBar.ButtonInfo btnInfoBack = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
		
		
		albumAdapter = new AlbumExpandableAdapter(this, albums);

		// The header is added before setAdapter because older Android ListView versions reject
		// addHeaderView once an adapter is set.
		trackListView.addHeaderView(headerView);
		trackListView.setAdapter(albumAdapter);
		trackListView.setHeaderImage(backgroundImage);
		
		Intent intent = getIntent();
		if (intent != null) {
			podcasterId = intent.getLongExtra("extra_podcaster_id", 0);
		}
		// finish() does not end onCreate, so the setup below, including loadPodcaster, still runs
		// with id 0.
		if (podcasterId == 0) {
			Toast.makeText(this, R.string.could_not_find_podcaster, Toast.LENGTH_SHORT).show();
			finish();
		}
		
		avatarImage.setOnClickListener(new PodcasterAvatarClickListener(this));
		trackListView.setOnScrollListener(scrollListener);
		trackListView.setOnGroupClickListener(new AlbumGroupClickListener(this));
		albumAdapter.setMoreClickListener(new PodcasterAlbumClickListener(this));
		descriptionText.setOnClickListener(new PodcastDescriptionToggleClickListener(this));
		descriptionToggle.setOnCheckedChangeListener(new PodcastDescriptionCheckedListener(this));
		followButton.setOnClickListener(new PodcastFollowClickListener(this));
		loadPodcaster();
		// The player listener and receiver registered here are removed in onDestroy; the two must
		// stay paired or the application keeps a reference to a destroyed activity.
		LannoRixApplication.getInstance().addPlayerListener(playerListener2);
        IntentFilter filter = new IntentFilter();
        // One receiver handles both download UI updates and changes to the playing item.
        filter.addAction("com.solvoza.fm.download.DownloadService.UpdateUi");
        filter.addAction("com.solvoza.fm.playing.item");
        registerReceiver(updateReceiver, filter);
        
	    StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.PodcasterHomePage, "PodcasterHomePage");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LannoRixApplication.getInstance().removePlayerListener(playerListener2);
		unregisterReceiver(updateReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Built during construction, before onCreate, with this activity passed in, and attached to
	 * the list in onCreate.
	 */
	private AbsListView.OnScrollListener scrollListener = new PodcastHomeScrollListener(this);
	
    /**
     * Gaining focus means the window has been laid out, so the zoom list can measure its heights
     * here.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	if (hasFocus) {
    		trackListView.updateHeights();
    	}
    	
    }
    
	/**
	 * Built during construction; it is added to the application in onCreate and removed in
	 * onDestroy.
	 */
	private PlayerListener playerListener2 = new PodcastPlayerListener(this);

	private BroadcastReceiver updateReceiver = new DownloadUpdateReceiver(this);

	/**
	 * Called from onCreate, from onDone and after a successful result for request 50001. Each call
	 * hides the list and share button and sets the dark back icon before sending the request.
	 */
	private void loadPodcaster() {
		trackListView.setVisibility(View.GONE);
		
		shareButton.setVisibility(View.GONE);
		backButton.setImageResource(R.drawable.back_black_ico);
		backButton.setVisibility(View.VISIBLE);
		

		ApiConfigImpl.getClient().fetchPodcastIndex(this, podcasterId, new PodcasterCenterCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 50001 returning RESULT_OK triggers a reload; any other result is
		// ignored.
		if ( requestCode == 50001 && resultCode == Activity.RESULT_OK ) {
			loadPodcaster();
		}
	}

	@Override
	public final void onDone() {
		noWifiView.showLoading();
		loadPodcaster();
	}
	
	/**
	 * In both branches the back button stays visible and the share button ends up GONE; the flag
	 * only chooses between white and dark icons.
	 */
	private void setHeaderStyle(Boolean isUp) {
		if (isUp) {
			backButton.setImageResource(R.drawable.white_ico);
			shareButton.setImageResource(R.drawable.ico_share_white_no_padding);
			shareButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setImageResource(R.drawable.back_ico);
			backButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.GONE);
		}
	}

}
