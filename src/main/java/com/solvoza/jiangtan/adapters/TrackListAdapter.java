/*
 * Shows tracks as rows with an optional selection checkbox, listening progress, play count,
 * duration, and an animated indicator on the track PlayerController reports as playing. The
 * selection lives in checkedTracks: TrackCheckChangeListener updates it from each row checkbox,
 * and checkAll, checkAt, uncheckAt and uncheckAll change it from code before redrawing. Membership
 * is tested with indexOf and remove, so it follows Track.equals. The track list is the caller's
 * own, held by reference, and an optional Refreshable is told when a checkbox changes.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.PlayerController;

import java.util.ArrayList;
import java.util.List;

public final class TrackListAdapter extends BaseAdapter
{
  private Context context;
  private List<Track> tracks;
  private boolean checkable = true;
  /**
   * Package-private so TrackCheckChangeListener can update these fields.
   */
  Refreshable selectionListener;
  ArrayList<Track> checkedTracks = new ArrayList<Track>();
  
  public TrackListAdapter(Context context, List<Track> tracks)
  {
    this.context = context;
    this.tracks = tracks;
  }

  public final void checkAll()
  {
    for (Track track : tracks)
      if (this.checkedTracks.indexOf(track) < 0) {
        // Tracks already selected are skipped, so checkAll never duplicates entries.
        this.checkedTracks.add(track);
      }

    notifyDataSetChanged();
  }

  public final void uncheckAll()
  {
    this.checkedTracks.clear();
    notifyDataSetChanged();
  }

  public final ArrayList<Track> getCheckedTracks() {
    // Returns the live list, not a copy, so a caller's changes alter the selection.
    return this.checkedTracks;
  }

  public final boolean isCheckable() {
    return this.checkable;
  }

  public final void setCheckable(boolean canCheck) {
    this.checkable = canCheck;
    // Turning checking off also clears the selection, and getView hides the checkboxes.
    if (!this.checkable)
      uncheckAll();
  }

  public final boolean isChecked(Track track)
  {
    return (track != null) && (this.checkedTracks.indexOf(track) >= 0);
  }

  public final boolean isCheckedAt(int index) {
    return isChecked(this.tracks.get(index));
  }

  public final void uncheckAt(int position) {
    Track track = this.tracks.get(position);
    // Repeats until no equal entry remains, since each remove drops only the first match.
    do
      this.checkedTracks.remove(track);
    while (isChecked(track));
    notifyDataSetChanged();
  }

  public final void checkAt(int position) {
    Track track = this.tracks.get(position);
    // A null track is never added; the list redraws either way.
    if ((track != null) && (this.checkedTracks.indexOf(track) < 0)) {
      this.checkedTracks.add(track);
    }
    notifyDataSetChanged();
  }
 
  @Override
  public final int getCount()
  {
    return this.tracks.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return getTrack(position);
  }

  public final Track getTrack(int position) {
    return this.tracks.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    Track track = null;
    if (this.tracks != null) {
      track = this.tracks.get(position);
    }
    // A null list or a null track gives id 0.
    return track != null ? track.getId() : 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    TrackViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_local_track, null);
      viewHolder = new TrackViewHolder();
      viewHolder.titleView = ((TextView)convertView.findViewById(R.id.track_title));
      viewHolder.playTimesView = ((TextView)convertView.findViewById(R.id.play_times));
      viewHolder.runtimeView = ((TextView)convertView.findViewById(R.id.runtime));
      viewHolder.checkBox = ((CheckBox)convertView.findViewById(R.id.track_check));
      viewHolder.playingIndicator = ((ImageView)convertView.findViewById(R.id.track_playing_indicator));
      viewHolder.listenerStatusLayout = convertView.findViewById(R.id.listener_status_layout);
      viewHolder.historyTimeView = ((TextView)convertView.findViewById(R.id.history_time));
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (TrackViewHolder)convertView.getTag();
    }

    // Visibility follows checkable on every bind, so a change takes effect at the next redraw.
    viewHolder.checkBox.setVisibility(this.checkable ? View.VISIBLE : View.GONE);

    Track track = this.tracks.get(position);
    if (null != track) {
      int duration = FormatUtils.parseDurationSeconds(track.getDuration());

      // Share of the track already listened to, in percent
      int percent = 0;
      if (duration > 0) {
        // The product is formed as a long before dividing. 90 s heard of 300 gives 9000 / 300 =
        // 30, which is shown. 200 s of 300 gives 66, which is hidden and, when the track is not
        // playing, drawn in the secondary color. A duration of 0 keeps percent at 0.
        percent = (int)(track.getHistorySeconds() * 100L / duration);
      }
      // Tracks 20–60 % heard show the time reached. Others hide it with View.INVISIBLE, so the
      // row keeps its layout either way.
      if ((percent >= 20) && (percent >= 20) && (percent <= 60)) {
        viewHolder.listenerStatusLayout.setVisibility(View.VISIBLE);
        viewHolder.historyTimeView.setText(FormatUtils.formatMinuteSecond((int)track.getHistorySeconds()));
      } else {
        viewHolder.listenerStatusLayout.setVisibility(View.INVISIBLE);
      }

      ColorStateList color = this.context.getResources().getColorStateList(R.color.orange);
      // Every branch sets the title color, so a reused row never keeps the previous track's color.
      if (!PlayerController.isCurrentTrackPlaying(track)) {
        viewHolder.playingIndicator.setVisibility(View.GONE);
        if (percent > 60)
          viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.list_item_secondary_text_color));
        else
          viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.list_item_primary_text_color));
      } else {
        if (color != null)
          viewHolder.titleView.setTextColor(color);
        // The indicator's drawable must be an AnimationDrawable, or the cast below throws.
        viewHolder.playingIndicator.setVisibility(View.VISIBLE);
        ((AnimationDrawable)viewHolder.playingIndicator.getDrawable()).start();
      }

      viewHolder.checkBox.setTag(track);
      // Tag and listener are set before setChecked, so the change it fires reaches the listener
      // for this row's track, not the track the reused row showed before.
      viewHolder.checkBox.setOnCheckedChangeListener(new TrackCheckChangeListener(this));
      viewHolder.checkBox.setChecked(this.checkedTracks.indexOf(track) >= 0);
      viewHolder.titleView.setText(track.getTitle());
      viewHolder.playTimesView.setText(FormatUtils.formatCountWan(track.getPlayCount()));
      viewHolder.runtimeView.setText(track.getDuration());
    }
    return convertView;
  }

  public final void setSelectionListener(Refreshable selectionListener) {
    this.selectionListener = selectionListener;
  }

  static final class TrackViewHolder {
    public TextView titleView;
    public TextView playTimesView;
    public TextView runtimeView;
    public CheckBox checkBox;
    public ImageView playingIndicator;
    public View listenerStatusLayout;
    public TextView historyTimeView;

    TrackViewHolder() {
    }
  }
}
