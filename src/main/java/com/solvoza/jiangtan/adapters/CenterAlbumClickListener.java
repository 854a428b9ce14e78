/*
 * Forwards a tap on the middle cell of a grid row to the grid adapter's listener, passing the
 * row's second album, the row position and cell index 1.
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;

import com.lannorix.lib.api2.model.Album;

final class CenterAlbumClickListener implements View.OnClickListener {
	final Album[] albums;
	final int position;
	final AlbumGridAdapter adapter;

	CenterAlbumClickListener(AlbumGridAdapter adapter, Album[] albums,
			int position) {
		this.adapter = adapter;
		this.albums = albums;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onAlbumClick(v, albums[1], position, 1);
		}
	}
}
