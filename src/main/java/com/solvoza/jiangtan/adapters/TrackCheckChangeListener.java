/*
 * Keeps TrackListAdapter's checkedTracks in step with a row checkbox, taking the row's Track from
 * the checkbox tag, then asks the adapter's selectionListener, if set, to refresh.
 */
package com.solvoza.jiangtan.adapters;

import android.widget.CompoundButton;

import com.lannorix.lib.api2.model.Track;

final class TrackCheckChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final TrackListAdapter adapter;
  
  TrackCheckChangeListener(TrackListAdapter paramTrackListAdapter)
  {
    this.adapter = paramTrackListAdapter;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Track track = (Track)buttonView.getTag();
    if (isChecked) {
      // The isChecked guard keeps one entry per track.
      if (!this.adapter.isChecked(track))
        this.adapter.checkedTracks.add(track);
    } else {
      this.adapter.checkedTracks.remove(track);
    }
    if (this.adapter.selectionListener != null)
      this.adapter.selectionListener.refresh();
  }
}
