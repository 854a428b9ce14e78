/*
 * Backs a list of downloaded albums with optional checkboxes for multi-select. Selection is kept
 * as album ids in selectedIds, which is shared with the AlbumCheckListener on each bound row's
 * checkbox; the position-based select and deselect methods here edit the same list. Every
 * notifyDataSetChanged call first re-sorts the albums with AlbumComparator, so positions change
 * after any selection call and must be looked up again. Selection changes also call the optional
 * Refreshable so an outside view can update.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.lib.util.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlbumDownloadAdapter extends BaseAdapter {
	static final class AlbumViewHolder {
		public ImageView coverImage;
		public TextView titleText;
		public TextView sizeText;
		public TextView downloadedSizeText;
		public CheckBox checkBox;
		public View newFlag;
	}

	Refreshable changeListener;
	private Context context;
	private LayoutInflater inflater;
	private List<Album> albums;

	// 是否是选择模式（显示勾选框）
	private boolean selectionMode = false;

	/**
	 * Holds album ids, not positions, so a selection survives re-sorting; AlbumCheckListener
	 * writes to it directly.
	 */
	ArrayList<Integer> selectedIds;
	private int layoutRes;

	public AlbumDownloadAdapter(Context context, ArrayList<Album> albums) {
		this.selectedIds = new ArrayList<Integer>();
		this.albums = new ArrayList<Album>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = R.layout.list_item_album_download;
		// Replaces the empty list made above with the caller's list by reference, so sorting in
		// notifyDataSetChanged reorders the caller's list too.
		this.albums = albums;
	}

	public final void clearSelection() {
		this.selectedIds.clear();
		if (null != this.changeListener) {
			this.changeListener.refresh();
		}
		notifyDataSetChanged();
	}

	/**
	 * Reads albums.get directly, so a position outside the list throws.
	 */
	public final void deselectPosition(int position) {
		Album album = this.albums.get(position);
		if (null != album) {
			// Boxed so that remove takes the Object overload and drops the id value rather than
			// the element at that index; the loop clears repeated copies.
			Integer id = album.getId();
			do {
				this.selectedIds.remove(id);
			} while (isPositionSelected(position));
		}
		if (null != this.changeListener) {
			this.changeListener.refresh();
		}
		notifyDataSetChanged();
	}

	public final void enterSelectionMode() {
		this.selectionMode = true;
		if (!this.selectionMode) {
			clearSelection();
		}
	}

	@Override
	public final int getCount() {
		return this.albums.size();
	}

	public final Album getAlbum(int position) {
		return this.albums.get(position);
	}

	@Override
	public final Object getItem(int position) {
		return getAlbum(position);
	}

	@Override
	public final long getItemId(int position) {
		Album album = null;
		if (null != this.albums) {
			album = this.albums.get(position);
		}
		// A null album entry reports id 0.
		return album != null ? album.getId() : 0;
	}

	/**
	 * Returns the live list, so edits by the caller change the adapter's selection directly.
	 */
	public final ArrayList<Integer> getSelectedIds() {
		return this.selectedIds;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		AlbumViewHolder holder = null;
		// A recycled view without a holder tag is discarded and a fresh row is inflated.
		if (convertView != null) {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		if (null == holder) {
			convertView = inflater.inflate(this.layoutRes, null);
			holder = new AlbumViewHolder();
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.album_image);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.album_title);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.album_size);
			holder.downloadedSizeText = (TextView) convertView
					.findViewById(R.id.album_downloaded_size);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.album_check);
			holder.newFlag = convertView.findViewById(R.id.new_flag);

			convertView.setTag(holder);
		}

		holder.checkBox.setVisibility(this.selectionMode ? View.VISIBLE
				: View.GONE);

		Album album = this.albums.get(position);
		if (null != album) {
			final int albumId = album.getId();
			// The listener is swapped before setChecked so that the state change fires this
			// album's listener, not one left over from the album the recycled view showed before.
			holder.checkBox
					.setOnCheckedChangeListener(new AlbumCheckListener(this,
							albumId));
			holder.checkBox.setChecked(this.selectedIds.indexOf(albumId) >= 0);

			holder.titleText.setText(album.getTitle());
			holder.sizeText.setText(context.getString(
					R.string.me_download_album_user_disk,
					StorageUtils.formatSize(album.getAlbumTracksSize())));

			// The new flag marks albums that still have tracks not yet downloaded.
			if (album.getUndownloadCount() > 0) {
				holder.newFlag.setVisibility(View.VISIBLE);
			} else {
				holder.newFlag.setVisibility(View.GONE);
			}
			holder.downloadedSizeText.setText(context.getString(R.string.me_download_album_local_count,album
					.getTrackCount()));

			if (!FormatUtils.isBlank(album.getImageUrl())) {
				ImageLoader.displayImage(album.getImageUrl(),
						holder.coverImage, ImageOptions.getThumbOptions());
			}
			album.setVip(true);
		}
		return convertView;
	}

	public final boolean isPositionSelected(int position) {
		Album album = this.albums.get(position);
		if (null != album) {
			int albumId = album.getId();
			return this.selectedIds.indexOf(albumId) >= 0;
		}
		return false;
	}

	public final boolean isSelectionMode() {
		return this.selectionMode;
	}

	/**
	 * Overrides BaseAdapter's method, so every caller here, including each selection change,
	 * triggers a full sort before the views are rebound.
	 */
	public final void notifyDataSetChanged() {
		Collections.sort(albums, new AlbumComparator(this));
		super.notifyDataSetChanged();
	}

	/**
	 * Adds each non-null album's id only if it is absent, so repeated calls add no duplicates.
	 */
	public final void selectAll() {
		for (Album album : this.albums) {
			if (null != album) {
				int albumId = album.getId();
				if (this.selectedIds.indexOf(Integer.valueOf(albumId)) < 0) {
					this.selectedIds.add(Integer.valueOf(albumId));
				}
			}
		}
		if (null != this.changeListener) {
			this.changeListener.refresh();
		}
		notifyDataSetChanged();
	}

	public final void selectPosition(int position) {
		Album album = this.albums.get(position);
		if (null != album) {
			int albumId = album.getId();
			if (this.selectedIds.indexOf(Integer.valueOf(albumId)) < 0) {
				this.selectedIds.add(Integer.valueOf(albumId));
			}
		}
		if (null != this.changeListener) {
			this.changeListener.refresh();
		}
		notifyDataSetChanged();
	}

	public final void setChangeListener(Refreshable changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * Anything other than an Integer counts as not selected.
	 */
	final boolean isSelectedId(Object object) {
		boolean selected = false;
		if (object instanceof Integer) {
			Integer albumId = (Integer) object;
			selected = this.selectedIds.indexOf(albumId) >= 0;
		}
		return selected;
	}
}
