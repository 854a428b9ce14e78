/*
 * Shows details of the track playing in PlayerActivity: the cover, track and album titles, the
 * album's tags, the lyrics with clickable links, and a follow-on-WeChat control. Each onResume
 * asks the client for the playing track's content with a TrackInfoCallback2 bound to this
 * fragment. showTrackInfo fills the views from whatever trackInfo holds. The root view is inflated
 * once and reused. Tapping the follow control copies the podcaster's WeChat id, then asks in a
 * dialog whether to follow now or later.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.Tag;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.TrackInfo;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.PlayerActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.style.DTURLSpan;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.MessageDialog;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrackDetailFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Inflated once in onCreateView and kept afterwards, so findView binds the view fields only on
	 * first creation.
	 */
	private View rootView;

	private DTActionBar actionBar;

	ImageView trackImage;

	TextView trackTitle;

	TextView albumTitle;

	TextView tagField;

	View followWechatView;

	TextView lyricsView;

	/**
	 * Read by showTrackInfo and onClick, which both do nothing while it is null.
	 */
	TrackInfo trackInfo;

	/**
	 * Set in onAttach and cleared in onDetach. onResume and onClick use it without a null check,
	 * so they rely on the fragment being attached.
	 */
	PlayerActivity mActivity;

	/**
	 * Pops the top entry of the activity's fragment back stack.
	 */
	void closeDetail() {
		mActivity.getSupportFragmentManager().popBackStack();
	}

	/**
	 * With a null track, titles, tags, cover and lyrics keep their old content, but the WeChat
	 * control's visibility is still updated.
	 */
	void showTrackInfo() {
		if (trackInfo != null) {
			Track track = trackInfo.getTrack();
			Album album = trackInfo.getAlbum();
			Podcaster podcaster = trackInfo.getPodcaster();
			if (track != null) {
				trackTitle.setText(track.getTitle());
				// Without an album, the album title, tags and cover are all left unchanged.
				if (album != null) {
					albumTitle.setText(album.getTitle());
					List<Tag> podcastTags = album.getPodcastTags();
					// With a null or empty tag list, tagField keeps whatever text it already had.
					if (podcastTags != null && !podcastTags.isEmpty()) {
						StringBuilder builder = new StringBuilder();
						Iterator<Tag> iterator = podcastTags.iterator();
						while (iterator.hasNext()) {
							// Each name is followed by two spaces: tags "A" and "B" build "A  B
							// ", and the two deletions below leave "A  B".
							builder.append(iterator.next().getName() + "  ");
						}
						// drop the trailing two-space separator
						builder.deleteCharAt(builder.length() - 1);
						builder.deleteCharAt(builder.length() - 1);
						tagField.setText(builder.toString());
					}
					// The cover is loaded only when an album is present, although its URL comes
					// from the track.
					// A track cover: wide size, with the player's default cover while loading or on failure.
					ImageLoader.DisplayOptions options = new ImageLoader.DisplayOptions(R.drawable.bg_play_default_album, ImageOptions.wideSize, 0);
					options.setDisplayMode(R.drawable.bg_play_default_album).setFailResId(R.drawable.bg_play_default_album);
					ImageLoader.displayImage(track.getImageUrl(), trackImage, options);
				}
				// Blank lyrics show the no-information string; otherwise the lyrics are parsed as
				// HTML.
				if (FormatUtils.isBlank(track.getLyrics())) {
					lyricsView.setText(R.string.player_track_details_no_information);
				} else {
					Spanned spanned = Html.fromHtml(track.getLyrics());
					URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
					SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
					// replace the default link spans with the app's own link span
					for (URLSpan span : spans) {
						DTURLSpan linkSpan = new DTURLSpan(span.getURL());
						builder.removeSpan(span);
						// Start and end come from the original spanned, because span has just been
						// removed from builder. builder would report -1 for a span it no longer
						// holds.
						builder.setSpan(linkSpan, spanned.getSpanStart(span), spanned.getSpanEnd(span),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					lyricsView.setText(builder);
					// Link movement makes the replaced spans respond to taps. It replaces the
					// scrolling movement that findView set.
					lyricsView.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
			// INVISIBLE keeps the control's layout space when the podcaster is missing or has a
			// blank WeChat id.
			if (podcaster != null && !FormatUtils.isBlank(podcaster.getWechatId())) {
				followWechatView.setVisibility(View.VISIBLE);
			} else {
				followWechatView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Shows a failure toast when the application's WeChat API reports that the app could not be
	 * opened.
	 */
	void openWechat() {
		if (!LannoRixApplication.getInstance().getWxApi().openWXApp()) {
			ToastUtil.showToast(mActivity, getString(R.string.player_wechat_open_failed));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_track_details, null);
			findView();
		}

		// A kept root view may still belong to the container of an earlier creation. A view can
		// have only one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host other than PlayerActivity fails here with ClassCastException, so later code can
		// use mActivity as a PlayerActivity.
		if (activity instanceof PlayerActivity) {
			mActivity = (PlayerActivity) activity;
		} else {
			throw new ClassCastException(activity.toString() + " must be instance of " + PlayerActivity.class.getName());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = null;
	}

	private View findChildView(int id) {
		return rootView.findViewById(id);
	}

	private void findView() {
		actionBar = (DTActionBar) findChildView(R.id.header);
		trackImage = (ImageView) findChildView(R.id.track_image);
		albumTitle = (TextView) findChildView(R.id.album_title);
		trackTitle = (TextView) findChildView(R.id.track_title);
		tagField = (TextView) findChildView(R.id.tag_field);
		followWechatView = findChildView(R.id.follow_wechat);

		lyricsView = (TextView) findChildView(R.id.track_lyrics);

		{
			/* show actionbar */
			actionBar.setBackgroundResource(R.color.player_background_mask_actionbar);
			actionBar.setOptionButton(new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_action_bar_close)), new TrackDetailBackClickListener(this));
			actionBar.setTitle(getString(R.string.player_track_details));
		}

		followWechatView.setOnClickListener(this);
		// Scrolling is the starting movement for the lyrics. showTrackInfo swaps in link movement
		// when there are lyrics.
		lyricsView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	@Override
	public void onResume() {
		// The content is requested on every resume. With no playing track nothing is fetched, and
		// the views keep their previous content.
		Track track = mActivity.getPlayingTrack();
		if (track != null) {
			ApiConfigImpl.getClient().fetchContent(mActivity, track.getId(), new TrackInfoCallback2(this));
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * 处理点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Only the follow control is handled; every other id is ignored.
		switch (v.getId()) {
		case R.id.follow_wechat:
			if (trackInfo != null) {
				Podcaster podcaster = trackInfo.getPodcaster();
				if (podcaster != null) {
					String wechatId = podcaster.getWechatId();
					// ClipData and the android.content ClipboardManager exist from Honeycomb on.
					// Older systems use the android.text ClipboardManager with setText.
					if (LannoRixApplication.isHoneycombOrLater()) {
						ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText(null, wechatId);
						clipboard.setPrimaryClip(clip);
					} else {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mActivity
								.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(wechatId);
					}

					MessageDialog.Builder builder = new MessageDialog.Builder(mActivity);
					builder.title(R.string.public_hint);
					// The WeChat id is formatted into the dialog text so the user can see what was
					// copied.
					builder.content(getString(R.string.player_wechat_open_ask, wechatId));
					builder.okText(R.string.player_wechat_follow_now);
					builder.cancelText(R.string.player_wechat_follow_later);
					builder.okListener(new TrackDetailClickListener(this));
					builder.show();
					// The event parameters are the track id, then the WeChat id only when it is
					// non-empty, so the list holds one or two entries.
					List<String> paramList = new ArrayList<String>();
					paramList.add("" + trackInfo.getTrack().getId());
					if (!TextUtils.isEmpty(wechatId)) {
						paramList.add(wechatId);
					}

					EventTracker.logEvent(getActivity(), "content info page", "followWechat", paramList);

				}
			}
			break;

		default:
			break;
		}
	}

}
