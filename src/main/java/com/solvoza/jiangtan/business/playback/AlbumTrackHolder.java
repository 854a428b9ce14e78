/*
 * Mutable holder that pairs an album with its track list and two page counters; the static isEmpty
 * treats a null holder the same as one without tracks.
 */
package com.solvoza.jiangtan.business.playback;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.ArrayList;

public final class AlbumTrackHolder {

	public ArrayList<Track> tracks = new ArrayList<Track>();
	public Album album;
	public int pageCount;
	public int pageIndex;

	public static boolean isEmpty(AlbumTrackHolder tracksHolder) {
		return tracksHolder == null || DisplayUtil.isListEmpty(tracksHolder.tracks);
	}

}
