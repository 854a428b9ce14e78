/*
 * Binds a list of albums to rows showing cover, title, a new-content badge and a remove button.
 * The remove button shows only in editable mode, and it carries its album as a tag so one shared
 * click listener can tell which album was hit. setEditable does not refresh anything itself; the
 * new mode shows on the next getView, so the caller refreshes the list after changing it.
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
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.List;

/**
 * 
 * 可以选择模式，传入List<Album>就可以了
 * 
 */
public final class AlbumListAdapter extends BaseAdapter {

	private boolean editable = false;
	private Context context;
	private LayoutInflater inflater;
	private int itemLayout;
	/**
	 * Held by reference; getCount and getView need it to be non-null.
	 */
	private List<Album> albums;
	private View.OnClickListener clickListener;

	public AlbumListAdapter(Context context, List<Album> albums) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemLayout = R.layout.list_item_concern;
		this.albums = albums;
	}

	public final boolean getEditable() {
		return editable;
	}

	public final void setEditable(boolean editable) {
		this.editable = editable;
	}

	public final void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final int getCount() {
		return albums.size();
	}

	@Override
	public final Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Returns the album's id, or 0 when the list or the entry is null.
		Album album = null;
		if (albums != null) {
			album = albums.get(position);
		}
		return album != null ? album.getId() : 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(this.itemLayout, null);
			holder = new AlbumViewHolder();
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.album_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.album_title);
			holder.removeButton = convertView
					.findViewById(R.id.album_remove_button);
			holder.updateBadge = (TextView) convertView
					.findViewById(R.id.album_update);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		// Set on every bind so a recycled row follows the current mode.
		holder.removeButton.setVisibility(this.editable ? View.VISIBLE
				: View.GONE);

		final Album album = albums.get(position);
		if (album != null) {
			if (clickListener != null) {
				holder.removeButton.setOnClickListener(clickListener);
				// The tag lets the shared listener read the album from the clicked view.
				holder.removeButton.setTag(album);
			}
			String url = album.getImageUrl();
			// A blank URL shows the bundled default cover instead of calling the image loader.
			if (FormatUtils.isBlank(url)) {
				holder.coverImage
						.setImageResource(R.drawable.icon_default_1_to_1);
			} else {
				int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
				ImageLoader.displayImage(url,
						holder.coverImage,ImageOptions
						.getOptionsWithSize(ImageOptions.mediumSize));
			}
			holder.title.setText(album.getTitle());

			// Counts above 99 are capped in the text: 150 shows 99+, 12 shows 12, and 0 or less
			// hides the badge.
			if (album.getNewContentNum() > 0) {
				if (album.getNewContentNum() > 99) {
					holder.updateBadge.setText("99+");
				} else {
					holder.updateBadge.setText(String.valueOf(album
							.getNewContentNum()));
				}
				holder.updateBadge.setVisibility(View.VISIBLE);
			} else {
				holder.updateBadge.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	final static class AlbumViewHolder {
		public ImageView coverImage;
		public TextView title;
		public View removeButton;
		public TextView updateBadge;
	}
}
