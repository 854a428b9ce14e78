/*
 * Supplies rows for a ranked album list and shows at most the first 99 albums of the list given to
 * the constructor. getView inflates a row once, keeps its child views in an AlbumViewHolder stored
 * as the row's tag, and rebinds that holder when the row is reused. Each row shows the cover, the
 * title, a formatted subscribe count, a 1-based rank colored by position, and a subscribe button
 * whose icon reflects the album's subscribed state. The button carries its Album as a tag and
 * passes clicks to the listener given to setOnSubscribeClickListener.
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

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;

public final class AlbumAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<Album> albums;
	/**
	 * Holds the holder of the row being bound; getView reassigns it on every call, so its value
	 * only means something inside one getView.
	 */
	private AlbumViewHolder holder = null;
	private View.OnClickListener clickListener;

	static final class AlbumViewHolder {
		public ImageView cover;
		public TextView title;
		public TextView hotText;
		public TextView rankText;
		public ImageButton subscribeButton;
	}

	public AlbumAdapter2(Context context, ArrayList<Album> albums) {
		this.context = context;
		this.albums = albums;
	}

	@Override
	public int getCount() {
		// Caps the row count: 150 albums give 99 rows, 40 give 40, and a null list gives 0.
		final int maxItems = 99;
		return this.albums != null ? (this.albums.size() > maxItems ? maxItems : this.albums.size()) : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.albumAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the album's own id, or 0 when the list is null.
		Album album = this.albumAt(position);
		return album == null ? 0 : album.getId();
	}

	/**
	 * Rows bound after this call attach the listener to their subscribe button; rows bound earlier
	 * keep the old value until they are rebound.
	 */
	public void setOnSubscribeClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(this.context).inflate(R.layout.listview_ablum_subscr, null);
			holder = new AlbumViewHolder();
			holder.cover = (ImageView) row.findViewById(R.id.album_image);
			holder.title = (TextView) row.findViewById(R.id.album_title);
			holder.hotText = (TextView) row.findViewById(R.id.album_hot);
			holder.subscribeButton = (ImageButton) row.findViewById(R.id.subscr_image);
			holder.rankText = (TextView) row.findViewById(R.id.rank_text);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups.
			row.setTag(holder);
		} else {
			holder = (AlbumViewHolder) row.getTag();
		}

		Album album = this.albumAt(position);
		if (album != null) {

			if (album.isSubscribed()) {
				holder.subscribeButton.setImageResource(R.drawable.ic_rank_subscred_album);
			} else {
				holder.subscribeButton.setImageResource(R.drawable.ic_rank_subscr_album);
			}

			// The rank is the 1-based position, so position 0 shows "1".
			holder.rankText.setText(String.valueOf(position + 1));

			// Positions 0, 1 and 2 each get their own color, and every later rank is gray.
			if (position == 0)
				holder.rankText.setTextColor(context.getResources().getColor(R.color.red));
			else if (position == 1)
				holder.rankText.setTextColor(context.getResources().getColor(R.color.half_orange));
			else if (position == 2)
				holder.rankText.setTextColor(context.getResources().getColor(R.color.orange_33));
			else
				holder.rankText.setTextColor(context.getResources().getColor(R.color.text_color_gray_1));

			String coverUrl = album.getImageUrl();

			holder.title.setText(album.getTitle());
			holder.hotText.setText(FormatUtils.formatCountWan(album.getSubscribeCount()));

			// The tag tells the shared click listener which album was tapped; it is set on each
			// bind because rows are recycled.
			holder.subscribeButton.setTag(album);
			holder.subscribeButton.setOnClickListener(clickListener);

			// A blank URL sets the default image, so a recycled row does not keep the previous
			// album's cover.
			if (FormatUtils.isBlank(coverUrl)) {
				holder.cover.setImageResource(R.drawable.icon_default_1_to_1);
			} else {
				int s = context.getResources().getDisplayMetrics().widthPixels;
				ImageLoader.displayImage(coverUrl, holder.cover, ImageOptions.getThumbOptions());
			}

		}

		return row;
	}

	/**
	 * Returns null only when the list itself is null; positions come from getCount, which stays
	 * within the list size.
	 */
	private Album albumAt(int index) {
		return this.albums != null ? this.albums.get(index) : null;
	}

}
