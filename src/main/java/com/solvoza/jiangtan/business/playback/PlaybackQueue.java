/*
 * Keeps an album's ordered track list plus a cursor, currentIndex, that moves through the list in
 * a circle for playback. The cursor starts at -1, meaning no track is chosen yet. moveToNext and
 * moveToPrevious wrap around the ends of the list. setCurrentIndex and selectTrack place the
 * cursor directly and leave it unchanged when the index is out of range or no id matches. Every
 * read goes through getTrackAt, which returns null instead of throwing for a bad index. startIndex
 * and playMode are only stored and returned here.
 */
package com.solvoza.jiangtan.business.playback;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackQueue {
  private int startIndex = 0;

  public final int getStartIndex() {
    return startIndex;
  }

  public final void setStartIndex(int startIndex) {
    this.startIndex = startIndex;
  }

  public final int getPlayMode() {
    return playMode;
  }

  public final void setPlayMode(int playMode) {
    this.playMode = playMode;
  }

  private int playMode;
  private List<Track> tracks = new ArrayList<Track>();
  private Album album = new Album();

  public final Album getAlbum() {
    return album;
  }

  public final void setAlbum(Album album) {
    this.album = album;
  }

  public final void setTracks(List<Track> tracks) {
    this.tracks = tracks;
  }

  public PlaybackQueue(List<Track> tracks, Album album) {
    super();
    this.tracks = tracks;
    this.album = album;
  }

  public final boolean isEmpty() {
    return tracks == null || tracks.isEmpty();
  }

  private int currentIndex = -1;

  /**
   * Before any track is chosen (index -1) this falls back to the first track; on an empty queue
   * getCurrentIndex resets the cursor to -1 and null is returned.
   */
  public final Track getCurrentTrack() {
    int index = getCurrentIndex();
    if (index == -1) {
      index = 0;
    }
    return getTrackAt(index);
  }

  /**
   * Looks at the track before the cursor without moving it, wrapping from index 0 to the last
   * track; the unset index -1 becomes -2 and so also lands on the last track.
   */
  public final Track getPreviousTrack() {
    int i = currentIndex;
    if (!isEmpty()) {
      i--;
      if (i < 0) {
        i = getSize() - 1;
      }
    }
    return getTrackAt(i);
  }

  /**
   * Advances in a circle: with 3 tracks, index 2 becomes 3 % 3 = 0, and the unset -1 becomes 0.
   */
  public final void moveToNext() {
    if (!isEmpty()) {
      currentIndex++;
      currentIndex %= getSize();
    }
  }

  public final void moveToPrevious() {
    if (!isEmpty()) {
      currentIndex--;
      if (currentIndex < 0) {
        currentIndex = getSize() - 1;
      }
    }
  }

  /**
   * 设置当前播放索引
   */
  public final void setCurrentIndex(int index) {
    if (!isEmpty()) {
      if (index >= 0 && index < getSize()) {
        currentIndex = index;
      }
    }
  }

  /**
   * 选中指定音频流
   */
  public final void selectTrack(Track track) {
    // Matches by id rather than by object identity, and the first track with that id wins.
    if (!isEmpty() && track != null) {
      long trackId = track.getId();
      for (int i = 0; i < tracks.size(); i++) {
        if (tracks.get(i).getId() == trackId) {
          currentIndex = i;
          break;
        }
      }
    }
  }

  public final int getCurrentIndex() {
    if (isEmpty()) {
      currentIndex = -1;
    }
    return currentIndex;
  }

  public final int getSize() {
    return tracks == null ? 0 : tracks.size();
  }

  private Track getTrackAt(int index) {
    Track track = null;
    if (!isEmpty()) {
      if (index >= 0 && index < getSize()) {
        track = tracks.get(index);
      }
    }
    return track;
  }

  public final List<Track> getTracks() {
    return tracks;
  }

  /**
   * On an empty queue with the cursor at -1, getSize() - 1 is also -1, so this returns true.
   */
  public final boolean isLast() {
    return currentIndex == getSize() - 1;
  }

  public final boolean isFirst() {
    return currentIndex == 0;
  }
}
