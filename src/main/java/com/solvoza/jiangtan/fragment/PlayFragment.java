/*
 * A player screen fragment that shows the playing track's title, like state and cover, the album
 * card, the podcaster row, the comment list and the ad views, and turns taps into playback
 * commands or account requests. It reads state from the host PlayerActivity (onAttach rejects any
 * other host) and from the application's PlayerEngine. Tracks of album type 7 instead take their
 * track and album from the application, and get fixed times, locked controls and wrap-around
 * prev/next. Player and sleep-timer listeners are added in onResume and removed in onPause.
 * Actions that need an account open LoginGuideActivity with a request code, and onActivityResult
 * runs the action again after a successful login.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.statistics.EventTracker;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.activity.PlayerActivity;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.jiangtan.activity.TrackCommentActivity;
import com.solvoza.jiangtan.adapters.CommentAdapter;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.business.newad.NoteAdView;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.player.PlayerListener;
import com.solvoza.lib.util.AutoExitManager;
import com.solvoza.lib.util.MiscUtil;
import com.solvoza.lib.util.PlayerController;
import com.solvoza.lib.util.ViewAnimUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayFragment extends BaseFragment implements View.OnClickListener {

	private static final Long ZERO_ID = 0L;

	TextView podcasterNameText;
	View podcasterVipFlag;
	ImageView podcasterAvatarImage;
	ToggleButton podcasterFollowToggle;
	View playerCommentLayout;
	View progressbarText2;
	View commentLayout;
	LinearLayout commentListLayout;
	TextView commentCountText;
	View commentActionLayout;
	TextView commentEmptyView;
	NoteAdView naAdPlayView;
	ImageView ivAdPlay;
	private LinearLayout playerControlLayout;
	LannoRixApplication app;
	/**
	 * Engine taken from the application in onCreate; many methods check it for null, but onClick
	 * and toggleFollow use it directly.
	 */
	PlayerEngine playerController;
	/**
	 * Set in onAttach and cleared in onDetach; most methods use it without a null check, so they
	 * must only run while attached.
	 */
	PlayerActivity playerActivity;
	ImageLoader.DisplayOptions avatarDisplayOptions;
	CommentAdapter commentAdapter;
	ResultList<UserComment> comments;
	/**
	 * Application-wide cover bitmap read in onCreate; updateAlbumCover shows it until the track's
	 * own image arrives, or shows the default drawable when it is null.
	 */
	Bitmap cachedCover;
	/**
	 * Compared with the player's track in onResume and updateAlbumCover; a different track
	 * triggers a rebind or a new cover load.
	 */
	Track currentTrack;
	AdInfo adInfo;
	private ImageView albumImageInfo;
	Animation likeAnimation;
	private TextView albumNameText;
	private TextView albumPodcasterText;
	private ImageView albumTagImage;
	private TextView albumTracksCountText;
	private TextView albumTracksHotText;
	ImageView albumSubscribeButton;
	private LinearLayout secondLineLayout;
	ImageView likeButton;
	RelativeLayout albumInfoLayout;
	View dividerLine2;
	TextView progressText;
	private ScrollView infoScrollView;
	private AutoExitManager.AutoExitObserver autoExitObserver;
	private AutoExitManager autoExitManager;
	private View rootView;
	DTActionBar actionBar;
	ImageView albumImage;
	TextView trackTimeText;
	private TextView trackTitleText;
	View trackPreviewView;
	SeekBar progressSeekBar;
	ImageView autoExitButton;
	TextView autoExitTimeText;
	private View moreDetailsView;
	ImageView playPauseButton;
	View rewindButton;
	View forwardButton;
	View prevTrackButton;
	View nextTrackButton;
	View progressbarText;
	View podcasterWordLayout;
	View podcasterWordsView;
	boolean isSeeking = false;
	/**
	 * Set only by the 30001 result in onActivityResult; makes the next onResume rebind the track
	 * even if it is unchanged, then goes back to false.
	 */
	private boolean needRefresh = false;
	/**
	 * Starts as an empty Album so it can be read before the first onResume. onResume,
	 * refreshAlbumInfo and the subscribe click replace it with the activity's album, which may be
	 * null; subscribeAlbum and unsubscribeAlbum then send id 0.
	 */
	Album currentAlbum = new Album();
	private Handler uiHandler = new Handler();
	int autoExitSeconds = 0;
	Handler handler = new Handler();
	Runnable progressRunnable = new ProgressUpdateRunnable(this);
	// Times progressRunnable has waited for playback to begin; see ProgressUpdateRunnable.
	int retryCount = 0;
	Runnable hideAdImageRunnable = new HideAdImageRunnable(this);
	// Whether the sleep timer was on at its last update; see SleepTimerStateListener.
	boolean sleepTimerOn = false;
	/**
	 * Added to the application in onResume and removed in onPause, so player events only reach the
	 * fragment while it is resumed.
	 */
	private PlayerListener playerCallback = new PlayFragmentPlayerListener(this);
	Runnable updatePlayStateRunnable = new PlayStateRunnable(this);
	private SeekBar.OnSeekBarChangeListener seekBarListener = new PlaySeekBarListener(this);
	boolean isTrackingTouch = false;
	/**
	 * Wrapped into autoExitObserver in onCreate; the observer, not this callback, is what onResume
	 * and onPause register with AutoExitManager.
	 */
	private AutoExitManager.AutoExitCallback autoExitCallback = new SleepTimerStateListener(this);
	String logTag = "LifeCallbackPlayFragment";
	/**
	 * Set true in onStop and cleared in onStart and onDestroyView. The result is that one ad-show
	 * report is sent each time the fragment starts again after a stop, but not on its first start.
	 */
	boolean shouldShowAd = false;

	/** Shows the cached cover and loads the image of the current track when the track has changed. */
	void updateAlbumCover() {
		// The placeholder goes up first, so the view never keeps the previous track's cover while
		// the new one loads.
		if (cachedCover != null) {
			albumImage.setImageBitmap(cachedCover);
		} else {
			albumImage.setImageResource(R.drawable.bg_play_default_album);
		}
		if (playerController != null && playerController.getPlaylist() != null) {
			Track track = playerController.getPlaylist().getCurrentTrack();
			if (track != null) {
				Album album;
				// Album type 7 takes both its track and its album from the application instead of
				// the playlist and the activity.
				if (track.getAlbumType() == 7) {
					track = LannoRixApplication.getInstance().getCurrentTrack();
					album = LannoRixApplication.getInstance().getCurrentAlbum();
				} else {
					album = playerActivity.getCurrentAlbum();
				}
				if (track != null) {
					// A track with no image URL borrows the album's URL. If the album is null or
					// has an empty URL, it falls back to the track's album image URL. The Track
					// object itself is changed, so later readers see the filled URL.
					if (TextUtils.isEmpty(track.getImageUrl())) {
						track.setImageUrl(album != null && !TextUtils.isEmpty(album.getImageUrl()) ? album.getImageUrl()
								: track.getAlbumImageUrl());
					}
					// Loading only starts when the track differs from currentTrack, which keeps a
					// repeated call for the same track from restarting the download.
					if (!track.equals(currentTrack)) {
						// The load is sized to ImageOptions.wideSize and shows the default album
						// drawable while loading and on failure.
						ImageLoader.DisplayOptions options = new ImageLoader.DisplayOptions();
						options.width = ImageOptions.wideSize;
						options.setDisplayMode(R.drawable.bg_play_default_album);
						options.setFailResId(R.drawable.bg_play_default_album);
						ImageLoader.displayImage(track.getImageUrl(),
								(ImageAware) new TrackCoverLoadListener(this, albumImage, track), options);
					}
				}
			}
		}
	}

	/** Fills the comment list, reusing the rows already in the layout. */
	void bindComments() {
		if (comments != null && !comments.isEmpty()) {
			// A total count of 0 falls back to the loaded list size; for example, a total of 0
			// with 3 comments loaded shows "3".
			int totalCount = comments.getTotalCount();
			commentCountText.setText(String.valueOf(totalCount == 0 ? comments.size() : totalCount));
			commentListLayout.setVisibility(View.VISIBLE);
			commentEmptyView.setVisibility(View.GONE);
			// The current child rows are collected so the adapter can reuse them as convert views.
			// getChildAt returns null past the last child, so on the first bind the adapter
			// receives null and builds a new row.
			List<View> oldViews = new ArrayList<>(commentAdapter.getCount());
			for (int i = 0; i < commentAdapter.getCount(); i++) {
				oldViews.add(commentListLayout.getChildAt(i));
			}
			// The rows are detached before they are added again, because addView throws when a
			// view still has a parent.
			commentListLayout.removeAllViews();
			for (int i = 0; i < commentAdapter.getCount(); i++) {
				View itemView = commentAdapter.getView(i, oldViews.get(i), commentListLayout);
				UserComment comment = commentAdapter.getCommentAt(i);
				// Each row gets a fresh listener that holds that row's own comment, because a
				// reused view may still hold an older one.
				itemView.setOnClickListener(new ReplayCommentClickListener(this, comment));
				commentListLayout.addView(itemView);
			}
		} else {
			// With no comments, the empty view shows a hint and an icon and becomes clickable;
			// onClick handles it in the comment_empty_view case.
			commentEmptyView.setVisibility(View.VISIBLE);
			commentEmptyView.setText(R.string.track_comment_no_comment_hint);
			commentEmptyView.setGravity(Gravity.CENTER);
			commentEmptyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_empty_sofa, 0, 0, 0);
			commentEmptyView.setOnClickListener(this);
			commentListLayout.setVisibility(View.GONE);
			commentCountText.setText("");
		}
	}

	Track getCurrentTrack() {
		return playerActivity.getCurrentTrack();
	}

	/** Clears the podcaster row before a track's details fill it again. */
	static void resetPodcastViews(PlayFragment fragment) {
		// Static and working on the given fragment; it needs that fragment's views to be bound
		// already by onCreateView.
		fragment.podcasterNameText.setText("");
		fragment.podcasterVipFlag.setVisibility(View.GONE);
		fragment.podcasterAvatarImage.setImageResource(R.drawable.ic_default_avatar_round);
		fragment.podcasterFollowToggle.setChecked(false);
		fragment.podcasterFollowToggle.setVisibility(View.GONE);
		fragment.podcasterWordLayout.setVisibility(View.GONE);
	}

	void updateSubscribeButton() {
		// Reflects currentAlbum's subscribed flag; currentAlbum must be non-null when this runs.
		if (currentAlbum.isSubscribed()) {
			albumSubscribeButton.setImageResource(R.drawable.btn_subscription_yes);
		} else {
			albumSubscribeButton.setImageResource(R.drawable.btn_subscription_no);
		}
	}

	void loadExtraAd() {
		// Requests the PLAYER_COVER ad position for the device's channel; AdLoadCallback receives
		// the reply.
		ApiConfigImpl.getClient().fetchAdInfo(getActivity(), AdInfo.Position.PLAYER_COVER, DeviceInfo.getChannel(getActivity()),
				new AdLoadCallback(this));
	}

	void resetPlayerViews() {
		// Returns the playback widgets to their idle look: default cover, no buffered progress,
		// the paused icon, the seek buttons disabled and the album card hidden.
		albumImage.setImageResource(R.drawable.bg_play_default_album);
		progressSeekBar.setSecondaryProgress(0);
		playPauseButton.clearAnimation();
		playPauseButton.setImageResource(R.drawable.sel_btn_track_paused);
		rewindButton.setEnabled(false);
		forwardButton.setEnabled(false);
		albumInfoLayout.setVisibility(View.GONE);
	}

	void closePlayer() {
		playerActivity.finish();
	}

	public static final PlayFragment newInstance(Bundle bundle) {
		PlayFragment fragment = new PlayFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Runs before any view exists and only gathers shared objects: the application, its cached
	 * cover and engine, the avatar options, and the sleep-timer observer later registered in
	 * onResume. The like animation is loaded once here and reused by updateLikeButton.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = LannoRixApplication.getInstance();
		cachedCover = app.getAlbumCover();
		playerController = app.getPlayerController();
		avatarDisplayOptions = new ImageLoader.DisplayOptions(R.drawable.ic_default_avatar_round, ImageOptions.thumbSize,
		        0);

		autoExitManager = AutoExitManager.getInstance();
		autoExitObserver = new AutoExitManager.AutoExitObserver(autoExitCallback);

		Log.i(logTag, "onCreate()............");
		likeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.play_like);
	}

	/**
	 * The view tree is built once per fragment instance and kept in rootView. Later calls return
	 * the same tree, so finding views, setting listeners and the PLAYER_NOTE ad request happen
	 * only the first time.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (this.rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_playing, null);

			albumImage = (ImageView) findViewInRoot(R.id.album_image);
			actionBar = (DTActionBar) findViewInRoot(R.id.header);
			progressSeekBar = (SeekBar) findViewInRoot(R.id.player_seekbar);
			autoExitButton = (ImageView) findViewInRoot(R.id.player_auto_exit);
			autoExitTimeText = (TextView) findViewInRoot(R.id.player_auto_exit_time);
			moreDetailsView = findViewInRoot(R.id.player_more_details);
			playPauseButton = (ImageView) findViewInRoot(R.id.player_ctrl_play_pause);
			rewindButton = findViewInRoot(R.id.player_ctrl_rewind);
			forwardButton = findViewInRoot(R.id.player_ctrl_forward);
			prevTrackButton = findViewInRoot(R.id.player_ctrl_prev_track);
			nextTrackButton = findViewInRoot(R.id.player_ctrl_next_track);
			trackTimeText = (TextView) findViewInRoot(R.id.player_track_time);
			trackPreviewView = findViewInRoot(R.id.player_track_preview);
			trackTitleText = (TextView) findViewInRoot(R.id.player_track_title);
			trackTitleText.setSelected(true);
			progressbarText = findViewInRoot(R.id.progressbar_text);
			podcasterWordLayout = findViewInRoot(R.id.podcaster_word_layout);
			podcasterWordsView = findViewInRoot(R.id.player_podcaster_words);
			podcasterAvatarImage = (ImageView) findViewInRoot(R.id.podcaster_avatar);
			podcasterNameText = (TextView) findViewInRoot(R.id.podcaster_name);
			podcasterVipFlag = findViewInRoot(R.id.podcaster_vip_flag);
			podcasterFollowToggle = (ToggleButton) findViewInRoot(R.id.podcaster_follow);
			progressbarText2 = findViewInRoot(R.id.progressbar_text_2);
			commentLayout = findViewInRoot(R.id.comment_layout);
			commentListLayout = (LinearLayout) findViewInRoot(R.id.comment_list_layout);
			commentActionLayout = findViewInRoot(R.id.comment_action_layout);
			commentEmptyView = (TextView) findViewInRoot(R.id.comment_empty_view);
			commentCountText = (TextView) findViewInRoot(R.id.comment_count);
			playerCommentLayout = findViewInRoot(R.id.player_comment_layout);
			naAdPlayView = (NoteAdView) findViewInRoot(R.id.na_ad_play);
			ivAdPlay = (ImageView) findViewInRoot(R.id.iv_ad_play);

			playerControlLayout = (LinearLayout) findViewInRoot(R.id.player_ctrl_layout);

			albumImageInfo = (ImageView) findViewInRoot(R.id.album_image_info);
			albumTagImage = (ImageView) findViewInRoot(R.id.album_tag_image);
			albumNameText = (TextView) findViewInRoot(R.id.album_name);
			albumTracksCountText = (TextView) findViewInRoot(R.id.album_tracks_count);
			albumTracksHotText = (TextView) findViewInRoot(R.id.album_tracks_hot);
			albumPodcasterText = (TextView) findViewInRoot(R.id.album_podcaster_name);
			podcasterFollowToggle.setVisibility(View.GONE);
			albumSubscribeButton = (ImageView) findViewInRoot(R.id.album_image_concer);
			likeButton = (ImageView) findViewInRoot(R.id.player_details_like);

			secondLineLayout = (LinearLayout) findViewInRoot(R.id.second_line);
			dividerLine2 = findViewInRoot(R.id.divider_line2);

			albumInfoLayout = (RelativeLayout) findViewInRoot(R.id.player_album_info);

			progressText = (TextView) findViewInRoot(R.id.progress_text);
			infoScrollView = (ScrollView) findViewInRoot(R.id.scrollview_info);

			actionBar.setBackgroundResource(R.color.player_background_play_actionbar);
			actionBar.setOptionButton(new DTActionBar.ButtonInfo(getString(R.string.public_back), null),
					new BackClickListener(this));
			actionBar.setMenuButtons(DTActionBar.MenuMode.DOUBLE_IMAGE,
					new DTActionBar.ButtonInfo("",
							BitmapFactory.decodeResource(getResources(), R.drawable.ic_track_share)),
					new ShareClickListener(this),
					new DTActionBar.ButtonInfo("",
							BitmapFactory.decodeResource(getResources(), R.drawable.ic_player_track_list)),
					new PlaylistClickListener(this));

			progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
			autoExitButton.setOnClickListener(this);
			moreDetailsView.setOnClickListener(this);

			playPauseButton.setOnClickListener(this);
			rewindButton.setOnClickListener(this);
			forwardButton.setOnClickListener(this);
			prevTrackButton.setOnClickListener(this);
			nextTrackButton.setOnClickListener(this);

			trackPreviewView.setOnClickListener(this);
			podcasterFollowToggle.setOnClickListener(this);
			commentActionLayout.setOnClickListener(this);
			findViewInRoot(R.id.comment_more).setOnClickListener(this);
			podcasterAvatarImage.setOnClickListener(this);
			albumSubscribeButton.setOnClickListener(this);
			albumInfoLayout.setOnClickListener(this);
			findViewInRoot(R.id.podcaster_detail_info).setOnClickListener(this);

			likeButton.setOnClickListener(this);

			findViewInRoot(R.id.player_album_info_content).setOnClickListener(this);
			// Posting delays AlbumCoverResizer until the cover view is attached and has been
			// through layout.
			albumImage.post(new AlbumCoverResizer(this));

			// The start time is logged just before the PLAYER_NOTE ad request so its timing can be
			// followed; AdLoadCallback2 handles the reply.
			AppLogger.logAll(new String[] { "getAdInfoStart", AppLogger.formatNow() });
			ApiConfigImpl.getClient().fetchAdInfo(getActivity(), AdInfo.Position.PLAYER_NOTE, DeviceInfo.getChannel(getActivity()),
					new AdLoadCallback2(this));
		}
		// The cached root view may still be attached to the previous container
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			// Detaching here lets the container that called this method add the returned view
			// without getting an IllegalStateException.
			parent.removeView(rootView);
		}

		Log.i(logTag, "onCreateView()............");
		return rootView;
	}

	/**
	 * The fragment only works inside PlayerActivity; any other host fails right away with
	 * ClassCastException instead of failing later on the first call to the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof PlayerActivity)) {
			throw new ClassCastException(activity.toString() + " must be instance of "
					+ PlayerActivity.class.getName());
		} else {
			playerActivity = (PlayerActivity) activity;
		}
		Log.i(logTag, "onAttach()............");
	}

	/**
	 * Dropping the reference means a detached fragment keeps no hold on the activity.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		playerActivity = null;
		Log.i(logTag, "onDetach()............");
	}

	private View findViewInRoot(int viewId) {
		return rootView.findViewById(viewId);
	}

	/**
	 * The flag locks the controls when true: refreshTrackDetails passes getAlbumType() == 7, so a
	 * type 7 track makes the control row unclickable and disables the seek bar, and any other type
	 * makes them usable again.
	 */
	public final synchronized void setControlsEnabled(boolean result) {
		if (result) {
			setChildrenClickable(false, playerControlLayout);
			progressSeekBar.setEnabled(false);
		} else {
			setChildrenClickable(true, playerControlLayout);
			progressSeekBar.setEnabled(true);
		}
	}

	/**
	 * Walks the whole control tree recursively and sets the parent and every descendant. Prev and
	 * next are skipped so that locked type 7 tracks can still step through the application's list
	 * in handleControlClick.
	 */
	private void setChildrenClickable(boolean enabled, ViewGroup parent) {
		parent.setClickable(enabled);
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// Previous and next track stay clickable
			if (child.getId() != R.id.player_ctrl_prev_track
					&& child.getId() != R.id.player_ctrl_next_track) {
				child.setClickable(enabled);
			}

			if (child instanceof ViewGroup) {
				setChildrenClickable(enabled, (ViewGroup) child);
			}
		}
	}

	/**
	 * Each onResume registers listeners that onPause removes. The secondary progress shows 100
	 * while playing and 0 otherwise.
	 */
	@Override
	public void onResume() {
		super.onResume();
		app.addPlayerListener(playerCallback);
		AutoExitManager.addListener(getActivity(), autoExitObserver);
		secondLineLayout.setVisibility(View.VISIBLE);
		if (playerController != null && playerController.isPlaying()) {
			progressSeekBar.setSecondaryProgress(100);
		} else {
			progressSeekBar.setSecondaryProgress(0);
		}

		Track track = playerActivity.getCurrentTrack();

		if (track != null) {
			// Track-level views are rebound only for a new track or a pending needRefresh, and the
			// flag is cleared afterwards.
			if (!track.equals(currentTrack) || needRefresh) {
				updateTrackInfo(track);
				refreshAlbumInfo();
				refreshTrackDetails();
				needRefresh = false;
			}
			// The album is read again on every resume, even for the same track, so subscription
			// changes made on other screens appear here.
			currentAlbum = playerActivity.getCurrentAlbum();

			if (currentAlbum != null) {
				bindAlbumInfo(currentAlbum);
				refreshAlbumInfo();

				// The follow state comes from the playlist album's podcaster, not from
				// currentAlbum.
				Podcaster po = playerController.getPlaylist().getAlbum().getPodcaster();
				if (po != null) {
					podcasterFollowToggle.setChecked(po.isFollowed());
				}
			}
		}
		updatePlayState();
		Log.i(logTag, "onResume()............");
		infoScrollView.scrollTo(10, 10);
	}

	@Override
	public void onPause() {
		super.onPause();
		app.removePlayerListener(playerCallback);
		AutoExitManager.removeListener(getActivity(), autoExitObserver);
		Log.i(logTag, "onPause()............");
	}

	/**
	 * There are three states. With no engine, no playlist, or a track still preparing, the seek
	 * buttons are disabled and a spinning loading icon is shown. Playing shows the playing icon,
	 * and any other state shows the paused icon. clearAnimation in both ready branches stops the
	 * spinner left by the preparing state.
	 */
	final void updatePlayState() {
		if (playerController != null && playerController.getPlaylist() != null && !playerController.isPreparing()) {
			if (playerController.isPlaying()) {
				Log.d(this.getClass().getName(), "播放中");
				Log.d("PlayerService", "播放中");
				rewindButton.setEnabled(true);
				forwardButton.setEnabled(true);
				playPauseButton.clearAnimation();
				playPauseButton.setImageResource(R.drawable.sel_btn_track_playing);
			} else {
				Log.d(this.getClass().getName(), "其他");
				Log.d("PlayerService", "其他");
				rewindButton.setEnabled(true);
				forwardButton.setEnabled(true);
				playPauseButton.clearAnimation();
				playPauseButton.setImageResource(R.drawable.sel_btn_track_paused);
			}
		} else {
			Log.d(this.getClass().getName(), "准备中");
			Log.d("PlayerService", "准备中");

			rewindButton.setEnabled(false);
			forwardButton.setEnabled(false);
			playPauseButton.setImageResource(R.drawable.ic_track_loading);
			Animation rotateAnim = AnimationUtils.loadAnimation(playerActivity, R.anim.rotate);

			if (rotateAnim != null) {
				playPauseButton.startAnimation(rotateAnim);
			}
		}
	}

	/**
	 * Every tap is routed here. With no current track the tap is ignored.
	 */
	@Override
	public void onClick(View v) {
		Track track = playerActivity.getCurrentTrack();
		if (track == null) {
			return;
		}
		// These controls do nothing for tracks of album type 7
		if (track.getAlbumType() == 7) {
			int id = v.getId();
			if (id == R.id.player_ctrl_play_pause || id == R.id.player_auto_exit
					|| id == R.id.comment_action_layout || id == R.id.player_details_like
					|| id == R.id.comment_empty_view || id == R.id.comment_more) {
				return;
			}
		}

		switch (v.getId()) {
		case R.id.podcaster_avatar:
		case R.id.podcaster_detail_info:
			// The podcaster's home page opens only when there is a podcaster with a non-blank
			// image URL.
			Podcaster podcaster = playerController.getPlaylist().getAlbum().getPodcaster();
			if (podcaster != null && !FormatUtils.isBlank(podcaster.getImageUrl())) {
				PodcastHomePageActivity.start(playerActivity, podcaster.getId());
			}
			break;

		case R.id.podcaster_follow:
			if (app.isLoggedIn()) {
				EventTracker.logEvent(v.getContext(), "play page", "follow", null);
				toggleFollow();
			} else {
				// The request codes given to LoginGuideActivity here and below tell
				// onActivityResult which action to repeat after login.
				LoginGuideActivity.launch(this, 50001);
			}
			break;

		case R.id.album_image:
			playerActivity.showTrackDetail();
			break;

		case R.id.player_details_like:
			EventTracker.logEvent(v.getContext(), "play page", "like", null);
			Track currentTrack = playerActivity.getCurrentTrack();
			// The like button switches on the track's current like flag: liked tracks are unliked
			// and others are liked, each needing a login first. A missing track counts as not
			// liked.
			boolean liked = currentTrack == null ? false : currentTrack.isLike();
			if (liked) {
				if (app.isLoggedIn()) {
					unlikeTrack();
				} else {
					LoginGuideActivity.launch(this, 10001);
				}
			} else {
				if (app.isLoggedIn()) {
					likeTrack();
				} else {
					LoginGuideActivity.launch(this, 10000);
				}
			}
			break;

		case R.id.player_track_preview:
			playerActivity.showTrackPreview();
			break;

		case R.id.player_auto_exit:
			EventTracker.logEvent(v.getContext(), "play page", "timing", null);
			playerActivity.showAutoExit();
			break;

		case R.id.player_more_details:
			playerActivity.showMoreDetails();
			break;

		case R.id.player_album_info_content:

			// The album track list opens only when an album exists and the track is not album type
			// 7.
			if (playerActivity.getCurrentAlbum() == null || playerActivity.getCurrentTrack().getAlbumType() == 7) {
				break;
			}
			AlbumTrackListActivity.launch(getActivity(), playerActivity.getCurrentAlbum());
			break;
		case R.id.album_image_concer:

			// Exactly one of the three branches sets eventName, and the statistics call after them
			// logs it in every case.
			String eventName = "";
			Log.i("subscribetest", "press");
			currentAlbum = playerActivity.getCurrentAlbum();
			if (!app.isLoggedIn()) {
				eventName = "ConcernAddNotLogin";
				LoginGuideActivity.launch(this, 2);
			} else if (currentAlbum.isSubscribed()) {
				eventName = "ConcernDel";
				EventTracker.logEvent(getActivity(), "album downloaded page", "unsubcribe", null);
				unsubscribeAlbum();
			} else {
				eventName = "ConcernAdd";
				EventTracker.logEvent(getActivity(), "album downloaded page", "subcribe", null);
				subscribeAlbum();
			}
			StatisticsUtils.logEvent(getActivity(), StatisticsUtils.StatEvent.AlbumTrackListPage, eventName);
			break;
		case R.id.comment_more:
			EventTracker.logEvent(v.getContext(), "play page", "more_comments", null);
			if (app.isLoggedIn()) {
				TrackCommentActivity.startForResult(this, playerActivity.getCurrentTrack(), false);
			} else {
				LoginGuideActivity.launch(this, 40001);
			}
			break;

		case R.id.comment_empty_view:
			TrackCommentActivity.startForResult(this, playerActivity.getCurrentTrack(), false);
			EventTracker.logEvent(v.getContext(), "play page", "write_comments", null);
			break;

		case R.id.comment_action_layout:
			EventTracker.logEvent(v.getContext(), "play page", "write_comments", null);
			if (app.isLoggedIn()) {
				TrackCommentActivity.startForResult(this, playerActivity.getCurrentTrack(), true);
			} else {
				LoginGuideActivity.launch(this, 40002);
			}
			break;

		case R.id.player_ctrl_rewind:
		case R.id.player_ctrl_prev_track:
		case R.id.player_ctrl_forward:
		case R.id.player_ctrl_next_track:
		case R.id.player_ctrl_play_pause:
			// All five playback buttons go through the synchronized handleControlClick.
			handleControlClick(v);
			break;

		default:
			break;
		}

	}

	/**
	 * CompoundButton flips its checked state before the click listener runs, so a checked toggle
	 * means the user has just asked to follow. The toggle shows a loading state while the request
	 * runs, and nothing is sent when the playlist album has no podcaster.
	 */
	private void toggleFollow() {
		Podcaster po = playerController.getPlaylist().getAlbum().getPodcaster();
		if (po != null) {
			ViewAnimUtil.setLoading(playerActivity, podcasterFollowToggle, true);
			if (podcasterFollowToggle.isChecked()) {
				ApiConfigImpl.getClient().subscribePodcast(playerActivity, po.getId(), new PodcasterFollowCallback(this, po));
			} else {
				ApiConfigImpl.getClient().cancelPodcastSubscription(playerActivity, po.getId(), new PodcasterUnfollowCallback(this, po));
			}
		}
	}

	/**
	 * Synchronized so that two control taps are not handled at the same time. Seeks are in
	 * milliseconds: rewind moves back 15000 and forward moves ahead 30000, and both start playback
	 * if it was paused.
	 */
	private synchronized void handleControlClick(View v) {
		if (v == null || playerController == null) {
			return;
		}

		switch (v.getId()) {
		case R.id.player_ctrl_rewind:
			StatisticsUtils.logEvent(playerActivity, StatisticsUtils.StatEvent.PlayerPage,
					"Rewind_15s");
			EventTracker.logEvent(v.getContext(), "play page", "backward_15", null);
			playerController.seekBackward(15000);
			if (!playerController.isPlaying()) {
				playerController.play();
			}
			break;
		case R.id.player_ctrl_prev_track:
			// MiscUtil.isDoubleClick filters rapid repeat taps so a double tap does not skip two
			// tracks.
			if (!MiscUtil.isDoubleClick()) {
				StatisticsUtils.logEvent(playerActivity, StatisticsUtils.StatEvent.PlayerPage,
						"PrevTrack");
				EventTracker.logEvent(v.getContext(), "play page", "last", null);

				// The resume position is set to 0 before switching, both for the application's
				// list and for the playlist.
				playerController.setResumeSeconds(0);

				Album currentAlbum = LannoRixApplication.getInstance().getCurrentAlbum();
				Track currentTrack = LannoRixApplication.getInstance().getCurrentTrack();
				// Album type 7 steps through the application's own track list, wrapping around
				if (playerActivity.getCurrentTrack().getAlbumType() == 7) {
					if (currentAlbum != null && !DisplayUtil.isListEmpty(currentAlbum.getTrackList())) {
						List<Track> trackList = currentAlbum.getTrackList();
						int index = trackList.indexOf(currentTrack);
						if (index >= 0) {
							FragmentActivity activity = getActivity();
							// Wraps backwards: in a 4-track list, index 0 goes to 3 and index 2
							// goes to 1. If indexOf finds no match (-1), nothing plays.
							int i = index == 0 ? trackList.size() - 1 : index - 1;
							Track track = trackList.get(i);
							currentAlbum.getAlbumType();
							PlayerController.startPlayerService(activity, track, currentAlbum);
						}
					}
				} else {
					playerController.playPrevious();
				}

			}
			break;

		case R.id.player_ctrl_play_pause: {
			EventTracker.logEvent(v.getContext(), "play page", "play_pause", null);
			// Taps are ignored while preparing. Otherwise the pause or play event is logged from
			// the state before the toggle, and then playOrPause switches it.
			if (!playerController.isPreparing()) {
				if (playerController.isPlaying()) {
					StatisticsUtils.logEvent(playerActivity, StatisticsUtils.StatEvent.PlayerPage,
							"PauseTrack");
				} else {
					StatisticsUtils.logEvent(playerActivity, StatisticsUtils.StatEvent.PlayerPage,
							"PlayTrack");
				}
				PlayerController.playOrPause();
			}
			break;
		}

		case R.id.player_ctrl_next_track:
			if (!MiscUtil.isDoubleClick()) {
				StatisticsUtils.logEvent(playerActivity, StatisticsUtils.StatEvent.PlayerPage,
						"NextTrack");
				EventTracker.logEvent(v.getContext(), "play page", "next", null);

				playerController.setResumeSeconds(0);

				Album currentAlbum = LannoRixApplication.getInstance().getCurrentAlbum();
				Track currentTrack = LannoRixApplication.getInstance().getCurrentTrack();
				if (playerActivity.getCurrentTrack().getAlbumType() == 7) {
					if (currentAlbum != null && !DisplayUtil.isListEmpty(currentAlbum.getTrackList())) {
						List<Track> trackList = currentAlbum.getTrackList();
						int index = trackList.indexOf(currentTrack);
						if (index >= 0) {
							FragmentActivity activity = getActivity();
							// Wraps forwards with a modulo: in a 4-track list, index 3 gives (3 +
							// 1) % 4 = 0, so playback returns to the first track.
							Track nextTrack = trackList.get((index + 1) % trackList.size());
							currentAlbum.getAlbumType();
							PlayerController.startPlayerService(activity, nextTrack, currentAlbum);
						}
					}
				} else {
					playerController.playNext();
				}
			}
			break;

		case R.id.player_ctrl_forward:
			StatisticsUtils.logEvent(playerActivity, StatisticsUtils.StatEvent.PlayerPage,
					"FastForward_30s");
			EventTracker.logEvent(v.getContext(), "play page", "forward_30", null);
			playerController.seekForward(30000);
			if (!playerController.isPlaying()) {
				playerController.play();
			}
			// The first fast-forward turns the application's flag off, saves the settings and
			// applies them; later fast-forwards skip this block.
			if (app.isFirstFastForward()) {
				app.setFirstFastForward(false);
				app.saveSettings();
				app.applySettings();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Locks or unlocks the controls for the track's type. Then it hides the podcaster, progress
	 * and comment areas and requests the track's content by id; TrackInfoCallback fills the views
	 * from the reply.
	 */
	final void refreshTrackDetails() {
		Track track = playerActivity.getCurrentTrack();
		if (track != null) {
			setControlsEnabled(track.getAlbumType() == 7);
			// For type 7, the title comes from the application's album and the request uses the
			// application's track; if that track is null, nothing is requested.
			if (track.getAlbumType() == 7) {
				Album currentAlbum = LannoRixApplication.getInstance().getCurrentAlbum();
				track = LannoRixApplication.getInstance().getCurrentTrack();

				if (currentAlbum != null) {
					actionBar.setTitle((CharSequence) currentAlbum.getTitle());
				}
			}
			if (track != null) {
				podcasterWordsView.setVisibility(View.VISIBLE);
				progressbarText.setVisibility(View.GONE);
				podcasterFollowToggle.setVisibility(View.GONE);
				podcasterWordLayout.setVisibility(View.GONE);
				playerCommentLayout.setVisibility(View.GONE);
				ApiConfigImpl.getClient().fetchContent((Context) playerActivity, (long) track.getId(),
						(RequestCallback) new TrackInfoCallback(this, track));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(logTag, "onDestroy()............");
	}

	/**
	 * Turns a duration string into seconds and seeks in milliseconds, starting playback if it was
	 * paused. A result of 0 becomes 1 second, so the seek goes to 1000 ms; 90 seconds becomes
	 * 90000 ms.
	 */
	public final void seekToTime(String time) {
		int end = FormatUtils.parseDurationSeconds(time);
		if (0 == end) {
			end = 1;
		}
		playerController.seekTo(end * 1000);
		if (!playerController.isPlaying()) {
			playerController.play();
		}
	}

	/**
	 * Only RESULT_OK is handled. The like button and subscription icon are refreshed first,
	 * because the other screen may have changed them.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			Track track = playerController.getPlaylist().getCurrentTrack();

			updateLikeButton(track);

			if (playerActivity.getCurrentAlbum() != null && playerActivity.getCurrentAlbum().isSubscribed()) {
				albumSubscribeButton.setImageResource(R.drawable.btn_subscription_yes);
			} else {
				albumSubscribeButton.setImageResource(R.drawable.btn_subscription_no);
			}

			// Repeat the action that was waiting for the login
			Album album = playerController.getPlaylist().getAlbum();
			Podcaster po = album != null ? album.getPodcaster() : null;
			// The request codes match the LoginGuideActivity.launch calls in onClick: 50001
			// follow, 40001 more comments, 40002 write comment, 10000 like, 10001 unlike, 2
			// subscribe toggle. Nothing is replayed when the playlist has no album or its album no podcaster.
			if (po != null) {
				podcasterFollowToggle.setChecked(po.isFollowed());
				if (requestCode == 50001) {
					toggleFollow();
				} else if (requestCode == 40001) {
					TrackCommentActivity.startForResult(this, playerActivity.getCurrentTrack(), false);
				} else if (requestCode == 40002) {
					TrackCommentActivity.startForResult(this, playerActivity.getCurrentTrack(), true);
				} else if (requestCode == 30001) {
					// 30001 only sets needRefresh, so the next onResume rebinds the track.
					needRefresh = true;
				} else if (requestCode == 10001) {
					unlikeTrack();
				} else if (requestCode == 10000) {
					likeTrack();
				} else if (requestCode == 2) {
					if (playerActivity.getCurrentAlbum().isSubscribed()) {
						unsubscribeAlbum();
					} else {
						subscribeAlbum();
					}
				}
			}

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i(logTag, "onActivityCreate()............");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		shouldShowAd = false;
		Log.i(logTag, "onDestroyView()............");
	}

	/**
	 * The ad show is reported only when the fragment starts again after onStop and an ad has
	 * loaded; clearing the flag keeps the same start from reporting twice.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (shouldShowAd && adInfo != null) {
			AdDisplayHelper.report(getActivity(), adInfo, AdDisplayHelper.ACTION_SHOW);
		}
		shouldShowAd = false;
		Log.i(logTag, "onStart()............");
	}

	@Override
	public void onStop() {
		super.onStop();
		shouldShowAd = true;
		Log.i(logTag, "onStop()............");
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		Log.i(logTag, "onViewStateRestored()............");
	}

	/**
	 * Fills the album card. The podcaster line gets its text when a podcaster exists but stays
	 * GONE in both branches. The play count is formatted by formatCountWan.
	 */
	private void bindAlbumInfo(Album album) {
		albumNameText.setText(album.getTitle());
		if (album.getPodcaster() != null) {
			albumPodcasterText.setVisibility(View.GONE);
			albumPodcasterText.setText("by  " + album.getPodcaster().getRealName());
		} else {
			albumPodcasterText.setVisibility(View.GONE);
		}
		albumTracksCountText.setText(String.valueOf(album.getCount()));
		albumTracksHotText.setText(FormatUtils.formatCountWan(album.getPlayTimes()));
		String albumData = album.getImageUrl();
		String albumData2 = album.getTagImageUrl();

		// Both images load only when the cover URL is not blank; the tag image also needs its own
		// non-empty URL.
		if (!FormatUtils.isBlank(albumData)) {
			new ImageLoader.ProcessOptions().blurRadius = 25;
			ImageLoader.displayImage(album.getImageUrl(), albumImageInfo,
					ImageOptions.getOptionsWithSize(ImageOptions.coverSize));
			if (!TextUtils.isEmpty(albumData2)) {
				ImageLoader.displayImage(albumData2, albumTagImage,
						ImageOptions.getOptionsWithSize(ImageOptions.coverSize));
			}
		}
	}

	private void subscribeAlbum() {
		// currentAlbum may be null here, in which case id 0 is sent; AlbumSubscribeCallback
		// handles the reply.
		ApiConfigImpl.getClient().subscribeAlbum(getActivity(), currentAlbum != null ? currentAlbum.getId() : 0L,
				new AlbumSubscribeCallback(this));
	}

	private void unsubscribeAlbum() {
		// Same null rule as subscribeAlbum: a null currentAlbum sends id 0, and
		// AlbumUnsubscribeCallback handles the reply.
		ApiConfigImpl.getClient().cancelAlbumSubscription(getActivity(), currentAlbum != null ? currentAlbum.getId() : 0L,
				new AlbumUnsubscribeCallback(this));
	}

	/**
	 * A non-null album that is not type 7 fills the title and the album card. A null or type 7
	 * album shows the failure text as both title and progress text and hides the card.
	 * currentAlbum is then replaced and the subscribe icon matches its flag.
	 */
	final void refreshAlbumInfo() {
		Album album = playerActivity.getCurrentAlbum();
		if (album != null && album.getAlbumType() != 7) {
			actionBar.setTitle((CharSequence) album.getTitle());

			bindAlbumInfo(album);
			progressText.setVisibility(View.GONE);
			albumInfoLayout.setVisibility(View.VISIBLE);
		} else {
			actionBar.setTitle((CharSequence) "哎呀,信息加载失败");
			progressText.setVisibility(View.VISIBLE);
			progressText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_close1, 0, 0, 0);
			progressText.setText("哎呀,信息加载失败");
			albumInfoLayout.setVisibility(View.GONE);
		}

		currentAlbum = playerActivity.getCurrentAlbum();
		if (currentAlbum != null) {
			if (currentAlbum.isSubscribed()) {
				albumSubscribeButton.setImageResource(R.drawable.btn_subscription_yes);
			} else {
				albumSubscribeButton.setImageResource(R.drawable.btn_subscription_no);
			}
		}

	}

	void updateTrackInfo(Track track) {
		// Type 7 shows the application's current track instead of the one passed in; nothing
		// changes if that is null.
		if (track != null && track.getAlbumType() == 7) {
			track = LannoRixApplication.getInstance().getCurrentTrack();
		}
		if (track != null) {

			trackTitleText.setText(track.getTitle());
			updateLikeButton(track);
		}
	}

	/**
	 * The like animation plays on every update, whether the track is liked or not.
	 */
	final void updateLikeButton(Track track) {
		if (track != null) {
			if (track.isLike()) {
				likeButton.setImageResource(R.drawable.ic_track_liked_active_yes);
				likeButton.startAnimation(likeAnimation);

			} else {
				likeButton.setImageResource(R.drawable.ic_track_like_no);
				likeButton.startAnimation(likeAnimation);
			}
		}
	}

	/**
	 * The playing album's id is written into the track before the request, so the call sends that
	 * album id with the track id and history seconds; TrackLikeCallback receives the reply.
	 */
	private void likeTrack() {
		Album currentAlbum = playerActivity.getPlayingAlbum();
		Track track = playerActivity.getPlayingTrack();
		if (track != null) {
			if (currentAlbum != null) {
				track.setAlbumId(currentAlbum.getId());
			}
			ApiConfigImpl.getClient().reportContentProgress(getActivity(), track.getAlbumId(), track.getId(),
					track.getHistorySeconds(), new TrackLikeCallback(this, track));
		}
	}

	private void unlikeTrack() {
		// Uses the same album-id step as likeTrack, then sends the cancel request;
		// TrackUnlikeCallback receives the reply.
		Album currentAlbum = playerActivity.getPlayingAlbum();
		Track track = playerActivity.getPlayingTrack();
		if (track != null) {
			if (currentAlbum != null) {
				track.setAlbumId(currentAlbum.getId());
			}
			ApiConfigImpl.getClient().cancelContentSubscription((Context) getActivity(), (long) track.getAlbumId(),
					(long) track.getId(), (RequestCallback) new TrackUnlikeCallback(this, track));
		}
	}

	/** Shows the played position and the track's duration, in seconds. */
	void updateTrackTime(Track track, int position) {
		// The duration comes from the track's duration string; if that gives 0, the engine's
		// duration is used instead. Type 7 always shows a fixed zero time. For other tracks, if
		// the duration is still 0, the existing text is left as it is.
		if (track != null) {
			int duration = FormatUtils.parseDurationSeconds(track.getDuration());
			if (duration == 0) {
				duration = playerController.getDuration();
			}
			if (track != null) {
				if (track.getAlbumType() == 7) {
					trackTimeText.setText("00:00/00:00");
				} else if (duration > 0) {
					trackTimeText.setText(FormatUtils.formatMinuteSecond(position) + "/"
							+ FormatUtils.formatMinuteSecond(duration));
				}
			}
		}
	}
}
