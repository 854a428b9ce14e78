package com.solvoza.jiangtan.business.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.ShareSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗: shows the platforms as a row of icons in a ShareSelectDialog sheet laid over the
 * activity; a tap on an icon is handled by ShareItemListener.
 */
public final class SharePopup {

	public static final String tag = SharePopup.class.getSimpleName();

	private static final String PLAY_URL = "http://jweb.radio.example/play/index/content_id/";

	private static SharePopup instance;

	// 节流: ShareItemListener ignores taps within 5 s of the last Weibo share
	long startTime;
	long lastTime;

	private ShareSelectDialog dialog;

	public static synchronized SharePopup getInstance() {
		if (instance == null) {
			instance = new SharePopup();
		}
		return instance;
	}

	/**
	 * Fills the share text the server sent (/share/content) for one track: "{album}", "{track}" and
	 * "{url}" stand for the album title, the track title and the track's play page.
	 */
	public static String buildShareText(String text, Album album, Track track) {
		if (text == null) {
			return null;
		}
		String albumTitle = album.getTitle() == null ? "" : album.getTitle();
		String trackTitle = track.getTitle() == null ? "" : track.getTitle();
		return text.replace("{album}", albumTitle).replace("{track}", trackTitle).replace("{url}", PLAY_URL + track.getId());
	}

	/**
	 * Opens the sheet over the activity that context is; platforms are shown in list order.
	 */
	public final void show(Context context, ArrayList<SharePlatform> platforms, ShareContent2 content, Album album, Track track) {
		Activity activity = (Activity) context;
		if (dialog != null && dialog.getContainer().getParent() != null) {
			((ViewGroup) dialog.getContainer().getParent()).removeView(dialog.getContainer());
		}
		dialog = new ShareSelectDialog(activity);
		ShareIconAdapter adapter = new ShareIconAdapter(activity, platforms);
		adapter.listener = new ShareItemListener(this, platforms, activity, album, track, content, dialog);
		dialog.setAdapter(adapter);
		activity.addContentView(dialog.getContainer(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.show();
	}

	/**
	 * Results of the share screens started from the sheet; a sheet still open is closed.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(tag, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
		if (dialog != null && dialog.getContainer().getVisibility() == View.VISIBLE) {
			dialog.hide();
		}
	}

	public static enum SharePlatform {
		SINA_WEIBO(R.drawable.ic_share_sina_weibo, R.string.share_sina_weibo),
		WEIXIN_FRIEND(R.drawable.ic_share_weixin_friend, R.string.share_weixin_friend),
		WEIXIN_TIMELINE(R.drawable.ic_share_weixin_timeline, R.string.share_weixin_timeline),
		TENCENT_QQ(R.drawable.ic_share_tencent_qq, R.string.share_tencent_qq),
		TENCENT_QZONE(R.drawable.ic_share_tencent_qzone, R.string.share_tencent_qzone),
		ANDROID_SHARE(R.drawable.ic_share_copy_link, R.string.share_copy_link);

		final int icon;
		final int label;

		SharePlatform(int icon, int label) {
			this.icon = icon;
			this.label = label;
		}
	}

	/**
	 * One icon with its name per platform.
	 */
	static final class ShareIconAdapter extends RecyclerView.Adapter<ShareIconAdapter.IconHolder> {
		private final Context context;
		private final List<SharePlatform> platforms;
		ItemClickListener listener;

		ShareIconAdapter(Context context, List<SharePlatform> platforms) {
			this.context = context;
			this.platforms = platforms;
		}

		@Override
		public int getItemCount() {
			return platforms.size();
		}

		@Override
		public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new IconHolder(LayoutInflater.from(context).inflate(R.layout.item_share_platform, parent, false));
		}

		@Override
		public void onBindViewHolder(IconHolder holder, int position) {
			SharePlatform platform = platforms.get(position);
			holder.icon.setImageResource(platform.icon);
			holder.name.setText(platform.label);
			holder.view.setOnClickListener(new ShareItemClickListener(this, holder, position));
		}

		static final class IconHolder extends RecyclerView.ViewHolder {
			final View view;
			final ImageView icon;
			final TextView name;

			IconHolder(View view) {
				super(view);
				this.view = view;
				icon = (ImageView) view.findViewById(R.id.share_platform_icon);
				name = (TextView) view.findViewById(R.id.share_platform_name);
			}
		}

		interface ItemClickListener {
			void onItemClick(int position);
		}
	}
}
