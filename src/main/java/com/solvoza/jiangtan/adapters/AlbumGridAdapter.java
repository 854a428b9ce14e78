/*
 * Lays out a flat album list as a grid of rows holding three albums each, for a list view.
 * getCount and getAlbumsInRow map a row position to up to three albums, and getView binds them
 * into one inflated three-cell layout. Each cell's image gets its own click object that, when
 * tapped, forwards to the listener set through setListener with the row position and a cell index
 * of 0, 1 or 2. The album list is held by reference, so changes to it show once the list is
 * refreshed.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.RecentAddActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;

/**
 * 
 * 可以添加listener可以设置事件回调，一个item有3个图片，三个图片都可以设置事件
 * 
 * 
 */
public final class AlbumGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied; a null list gives zero rows.
	 */
	private ArrayList<Album> albums;
	/**
	 * Package-visible so the left, center and right click objects read it at click time; while
	 * null, taps do nothing.
	 */
	OnAlbumClickListener listener;

	public AlbumGridAdapter(Context context, ArrayList<Album> albums) {
		this.context = context;
		this.albums = albums;
	}

	@Override
	public final int getCount() {
		// Rounds the album count divided by three upward: 7 albums give 2 + 1 = 3 rows, 6 give 2,
		// and an empty or null list gives 0.
		int ret = 0;
		if (albums != null) {
			if (albums.size() % 3 == 0) {
				ret = albums.size() / 3;
			} else {
				ret = (albums.size() / 3) + 1;
			}
		}
		return ret;
	}

	/**
	 * Returns a three-slot array for the row, with trailing slots left null when the last row is
	 * short, or null for a missing list or a position at or past getCount. For 7 albums, row 2
	 * fails the 9 <= 7 and 8 <= 7 checks and passes 7 <= 7, so only slot 0 holds album 6.
	 */
	private Album[] getAlbumsInRow(int position) {
		Album[] tridAlbums = null;
		if (albums != null && position < getCount()) {
			tridAlbums = new Album[3];
			if ((position + 1) * 3 <= albums.size()) {
				tridAlbums[0] = albums.get(position * 3);
				tridAlbums[1] = albums.get(position * 3 + 1);
				tridAlbums[2] = albums.get(position * 3 + 2);
			} else {
				if ((position + 1) * 3 - 1 <= albums.size()) {
					tridAlbums[0] = albums.get(position * 3);
					tridAlbums[1] = albums.get(position * 3 + 1);
				} else {
					if ((position + 1) * 3 - 2 <= albums.size()) {
						tridAlbums[0] = albums.get(position * 3);
					}
				}
			}
		}
		return tridAlbums;
	}

	@Override
	public final Object getItem(int position) {
		return getAlbumsInRow(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		GridViewHolder leftholder = null;
		// A recycled view is reused only if its tag holds a holder; otherwise a new row is
		// inflated against the parent without being attached to it.
		if (convertView != null) {
			leftholder = (GridViewHolder) convertView.getTag();
		}
		if (leftholder == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.classify_album_gridview_three, parent, false);
			leftholder = new GridViewHolder();
			leftholder.leftTitle = (TextView) convertView
					.findViewById(R.id.left_title);
			leftholder.leftImage = (ImageView) convertView
					.findViewById(R.id.left_image);
			leftholder.leftPlayTimesValue = (TextView) convertView
					.findViewById(R.id.left_play_times_value);
			leftholder.leftPlayTimes = (TextView) convertView
					.findViewById(R.id.left_play_times);
			leftholder.centerTitle = (TextView) convertView
					.findViewById(R.id.center_title);
			leftholder.centerImage = (ImageView) convertView
					.findViewById(R.id.center_image);
			leftholder.centerPlayTimesValue = (TextView) convertView
					.findViewById(R.id.center_play_times_value);
			leftholder.centerPlayTimes = (TextView) convertView
					.findViewById(R.id.center_play_times);
			leftholder.centerAlbum = convertView
					.findViewById(R.id.center_album);
			leftholder.rightTitle = (TextView) convertView
					.findViewById(R.id.right_title);
			leftholder.rightImage = (ImageView) convertView
					.findViewById(R.id.right_image);
			leftholder.rightPlayTimesValue = (TextView) convertView
					.findViewById(R.id.right_play_times_value);
			leftholder.rightPlayTimes = (TextView) convertView
					.findViewById(R.id.right_play_times);
			leftholder.rightAlbum = convertView.findViewById(R.id.right_album);
			convertView.setTag(leftholder);
		}
		Album[] albums = getAlbumsInRow(position);
		if (albums != null) {
			if (albums[0] != null) {
				// 最后更新时间 或添加时间
				leftholder.leftTitle.setText(albums[0].getTitle());
				leftholder.leftPlayTimes.setText(albums[0].getSubTitle());
				// The exact context class must match, a subclass does not, so the create time is
				// filled in only on that screen.
				if (context.getClass().equals(RecentAddActivity.class)) {
					leftholder.leftPlayTimesValue.setText(albums[0]
							.getCreateTime());
				}
				ImageLoader.displayImage(
						albums[0].getImageUrl(),
						leftholder.leftImage,
						ImageOptions
								.getOptionsWithSize(ImageOptions.mediumSize));
				// A fresh listener per bind captures this row's array and position, so a recycled
				// view never reports the album it showed before.
				leftholder.leftImage
						.setOnClickListener(new LeftAlbumClickListener(this,
								albums, position));
			}
			if (albums[1] != null) {
				// Made visible again because a recycled row may have hidden this cell while
				// showing a short last row.
				leftholder.centerAlbum.setVisibility(View.VISIBLE);
				leftholder.centerTitle.setText(albums[1].getTitle());
				leftholder.centerPlayTimes.setText(albums[1].getSubTitle());
				if (context.getClass().equals(RecentAddActivity.class)) {
					leftholder.centerPlayTimesValue.setText(albums[1]
							.getCreateTime());
				}
				ImageLoader.displayImage(albums[1].getImageUrl(),
						leftholder.centerImage,ImageOptions
						.getOptionsWithSize(ImageOptions.mediumSize));
				leftholder.centerImage
						.setOnClickListener(new CenterAlbumClickListener(this,
								albums, position));
			} else {
				// INVISIBLE rather than GONE, so the empty cell still takes its space and the
				// remaining cells keep their place in the row.
				leftholder.centerAlbum.setVisibility(View.INVISIBLE);
			}
			if (albums[2] != null) {
				leftholder.rightAlbum.setVisibility(View.VISIBLE);
				leftholder.rightTitle.setText(albums[2].getTitle());
				leftholder.rightPlayTimes.setText(albums[2].getSubTitle());
				if (context.getClass().equals(RecentAddActivity.class)) {
					leftholder.rightPlayTimesValue.setText(albums[2]
							.getCreateTime());
				}
				ImageLoader.displayImage(albums[2].getImageUrl(),
						leftholder.rightImage,ImageOptions
						.getOptionsWithSize(ImageOptions.mediumSize));
				leftholder.rightImage.setOnClickListener(new RightAlbumClickListener(
						this, albums, position));

			} else {
				leftholder.rightAlbum.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Caches the looked-up views of all three cells so rebinding a recycled row skips
	 * findViewById.
	 */
	static final class GridViewHolder {
		public TextView leftTitle;
		public ImageView leftImage;
		public TextView leftPlayTimesValue;
		public TextView leftPlayTimes;
		public TextView centerTitle;
		public ImageView centerImage;
		public TextView centerPlayTimesValue;
		public TextView centerPlayTimes;
		public View centerAlbum;
		public TextView rightTitle;
		public ImageView rightImage;
		public TextView rightPlayTimesValue;
		public TextView rightPlayTimes;
		public View rightAlbum;
	}

	public final void setListener(OnAlbumClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the tapped image view, the album in that cell, the row position and the cell index
	 * 0, 1 or 2.
	 */
	public interface OnAlbumClickListener {
		void onAlbumClick(View v, Program album, int rowIndex, int pos);
	}
}
