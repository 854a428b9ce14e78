/*
 * Shows a flat album list as rows of two cells, each row backed by a two-slot array filled from
 * consecutive list positions. getCount and getAlbumPair turn row indexes into list indexes.
 * getView fills a recycled row holder from that pair and attaches one click listener per cell, and
 * those listeners report back through the listener given to setListener. When the context is a
 * RecentAddActivity, each cell's play-count label and value show the album's creation time
 * instead.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.image.ImageLoader.DisplayOptions;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.RecentAddActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;

public final class AlbumGridAdapter2 extends BaseAdapter {
	private ArrayList<Album> albums;
	private Context context;
	private ImageLoader.DisplayOptions imageOptions = new DisplayOptions(R.drawable.icon_default_1_to_1,
			ImageOptions.mediumSize, 0);

	public AlbumGridAdapter2(Context context, ArrayList<Album> albums) {
		this.context = context;
		this.albums = albums;
	}

	@Override
	public int getCount() {
		// The row count is the album count halved and rounded up: 5 albums give 5/2 = 2, plus 1
		// for the odd remainder, so 3 rows. A null list gives 0.
		int count = 0;
		if (albums != null) {
			count += albums.size() / 2;
			count += albums.size() % 2 == 0 ? 0 : 1;
		}
		return count;
	}

	/**
	 * Returns null when the list is null or the row is past the end. Otherwise it returns a
	 * two-slot array whose second slot stays null on an odd last row.
	 */
	private Album[] getAlbumPair(int location) {
		Album[] albumPair = null;
		if (albums != null && location < getCount()) {
			albumPair = new Album[2];

			// Example with 5 albums: row 1 checks (1+1)*2 = 4 <= 5 and takes indexes 2 and 3. Row
			// 2 checks 6 <= 5, fails, and takes only index 4.
			if ((location + 1) * 2 <= albums.size()) {
				albumPair[0] = albums.get(location * 2);
				albumPair[1] = albums.get(location * 2 + 1);
			} else {
				albumPair[0] = albums.get(location * 2);
			}
		}

		return albumPair;
	}

	@Override
	public Object getItem(int location) {
		return getAlbumPair(location);
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AlbumViewHolder albumViewHolder = null;

		if (convertView != null) {
			albumViewHolder = (AlbumViewHolder) convertView.getTag();
		}

		if (albumViewHolder == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_album_gridview, parent, false);
			albumViewHolder = new AlbumViewHolder();
			albumViewHolder.leftTitle = (TextView) convertView.findViewById(R.id.left_title);
			albumViewHolder.leftImage = (ImageView) convertView.findViewById(R.id.left_image);
			albumViewHolder.leftPlayTimesValue = (TextView) convertView.findViewById(R.id.left_play_times_value);
			albumViewHolder.leftPlayTimes = (TextView) convertView.findViewById(R.id.left_play_times);
			albumViewHolder.rightTitle = (TextView) convertView.findViewById(R.id.right_title);
			albumViewHolder.rightImage = (ImageView) convertView.findViewById(R.id.right_image);
			albumViewHolder.rightPlayTimesValue = (TextView) convertView.findViewById(R.id.right_play_times_value);
			albumViewHolder.rightPlayTimes = (TextView) convertView.findViewById(R.id.right_play_times);
			albumViewHolder.rightAlbum = convertView.findViewById(R.id.right_album);

			// 最新加入
			if (context.getClass().equals(RecentAddActivity.class)) {
				albumViewHolder.leftPlayTimes.setText(context.getText(R.string.classify_online_time));
				albumViewHolder.rightPlayTimes.setText(context.getText(R.string.classify_online_time));
			}

			convertView.setTag(albumViewHolder);
		}

		Album[] albumPair = getAlbumPair(position);

		if (albumPair != null) {
			if (albumPair[0] != null) {
				albumViewHolder.leftTitle.setText(albumPair[0].getTitle());
				albumViewHolder.leftPlayTimesValue.setText(FormatUtils.formatCountWan(albumPair[0].getPlayTimes()));

				// 最新加入修改数据显示
				if (context.getClass().equals(RecentAddActivity.class)) {
					// This overwrites the formatted play count written just above, so on the
					// recent-add screen the value shows the creation time.
					albumViewHolder.leftPlayTimesValue.setText(albumPair[0].getCreateTime());
				}

				ImageLoader.displayImage(albumPair[0].getImageUrl(), albumViewHolder.leftImage, imageOptions);

				// A new listener is built on each bind so that a tap reports the pair and row now
				// shown, not those of an earlier row that used this recycled view.
				albumViewHolder.leftImage.setOnClickListener(new AlbumClickListener(this, albumPair, position));
			}

			if (albumPair[1] != null) {
				albumViewHolder.rightAlbum.setVisibility(View.VISIBLE);
				albumViewHolder.rightTitle.setText(albumPair[1].getTitle());
				albumViewHolder.rightPlayTimesValue.setText(FormatUtils.formatCountWan(albumPair[1].getPlayTimes()));

				// 最新加入修改数据显示
				if (context.getClass().equals(RecentAddActivity.class)) {
					albumViewHolder.rightPlayTimesValue.setText(albumPair[1].getCreateTime());
				}

				ImageLoader.displayImage(albumPair[1].getImageUrl(), albumViewHolder.rightImage, imageOptions);

				albumViewHolder.rightImage.setOnClickListener(new RightAlbumClickListener2(this, albumPair, position));
			} else {
				// On an odd last row, INVISIBLE keeps the right cell's space reserved in the
				// layout while hiding any data left over from recycling.
				albumViewHolder.rightAlbum.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	static final class AlbumViewHolder {
		public TextView leftTitle;
		public ImageView leftImage;
		public TextView leftPlayTimesValue;
		public TextView leftPlayTimes;
		public TextView rightTitle;
		public ImageView rightImage;
		public TextView rightPlayTimesValue;
		public TextView rightPlayTimes;
		public View rightAlbum;
	}

	/**
	 * Shared by both cell listeners. While it is null, taps do nothing.
	 */
	OnAlbumClickListener listener;
	public void setListener(OnAlbumClickListener listener) {
		this.listener = listener;
	}
	public interface OnAlbumClickListener {
		/**
		 * column is 0 for the left cell and 1 for the right. location is the row index, not the
		 * list index.
		 */
		void onAlbumClick(View v, Program albums, int location, int column);
	}

}
