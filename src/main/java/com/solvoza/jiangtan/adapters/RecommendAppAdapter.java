/*
 * Binds recommended apps to rows with icon, name, description and a download button. The caller's
 * download listener is shared by every row's button. Each button carries its app as a tag, so the
 * listener reads from the clicked view which app was tapped. Icons load through the image loader
 * with the default app icon as placeholder.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.App;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public final class RecommendAppAdapter extends BaseAdapter {

	private Context context;
	private View.OnClickListener downloadListener;
	private LayoutInflater inflater;
	private int itemLayout;
	private List<App> apps;
	private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
	/**
	 * Shared by every row: default app icon as placeholder and the thumbnail size.
	 */
	private ImageLoader.DisplayOptions displayOptions = new ImageLoader.DisplayOptions(
			R.drawable.ic_default_app, ImageOptions.thumbSize, 0);

	public RecommendAppAdapter(Context context, List<App> apps,
			View.OnClickListener downloadListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemLayout = R.layout.list_item_collect;
		this.apps = apps;
		this.downloadListener = downloadListener;
	}

	@Override
	public final int getCount() {
		return apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public final long getItemId(int position) {

		// Returns the app's id, or 0 when the list or the entry is null.
		App app = null;
		if (apps != null) {
			app = apps.get(position);
		}

		return app != null ? app.getId() : 0;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		AppViewHolder holder;

		// Only a null convertView inflates a new row; otherwise the holder from its tag is reused.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.list_item_recommond_app, null);
			holder = new AppViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			holder.detail = (TextView) convertView
					.findViewById(R.id.app_detail);
			holder.downloadButton = (ImageButton) convertView
					.findViewById(R.id.download_app);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		final App app = apps.get(position);

		if (app != null) {
			holder.name.setText(app.getTitle());
			holder.detail.setText(app.getContent());

			// Listener and tag are set on every bind so a recycled row's button points at the app
			// it now shows.
			holder.downloadButton.setOnClickListener(downloadListener);
			holder.downloadButton.setTag(app);

			String url = app.getImageUrl();
			// A blank URL sets the default icon directly instead of calling the loader.
			if (FormatUtils.isBlank(url)) {
				holder.icon.setImageResource(R.drawable.ic_default_app);
			} else {
				int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
				ImageLoader.displayImage(url, holder.icon, displayOptions);
			}
		}
		return convertView;
	}

	/**
	 * Caches the row views so recycled rows skip findViewById.
	 */
	final static class AppViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView detail;
		public ImageButton downloadButton;
	}

}
