/*
 * Forwards a tap on the right cell of a two-album row to the owning adapter's listener, passing
 * the pair's second album, the row index and column 1.
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;

import com.lannorix.lib.api2.model.Album;

final class RightAlbumClickListener2 implements View.OnClickListener {
	final Album[] albums;
	final int position;
	final AlbumGridAdapter2 adapter;
	
	RightAlbumClickListener2(AlbumGridAdapter2 adapter, Album[] albums, int position) {
		this.adapter = adapter;
		this.albums = albums;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if(adapter.listener != null){
			adapter.listener.onAlbumClick(view, albums[1],position,1); //1右
		}
		
	}

}
