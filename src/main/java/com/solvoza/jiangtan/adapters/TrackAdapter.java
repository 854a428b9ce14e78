/*
 * Binds Track entries to playlist rows. For each row it works out a listened percentage, the
 * playing state from PlayerController, a download state, and whether to show the divider and a
 * new-track tip. getView reuses rows through a TrackViewHolder and resets each state-dependent
 * view on every bind, because rows are recycled between tracks. Download taps go to the listener
 * set through setOnDownloadClickListener, which can read the track from the button's tag and its
 * position under the index_line key.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.PlayerController;

import java.util.ArrayList;
import java.util.List;

public final class TrackAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as passed; null is treated as an empty list.
     */
    private List<Track> tracks;

    /**
     * Null until setOnDownloadClickListener is called; while it is null, getView assigns no
     * download listener for tracks in other states.
     */
    private View.OnClickListener clickListener;

    /**
     * Constructor.
     * 
     * @param context
     *        The {@link android.content.Context}.
     * @param tracks
     *        The tracks.
     */
    public TrackAdapter(Context context, ArrayList<Track> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    @Override
    public final int getCount() {
        return tracks != null ? tracks.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.getTrack(position);
    }

    public final Track getTrack(int position) {
        return tracks != null ? tracks.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        final Track track = this.getTrack(position);
        return track == null ? 0 : track.getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final TrackViewHolder holder;
        if (null == convertView) {
            // Inflated against parent with attachToRoot false, so the root's layout params are
            // applied without adding the row to parent here.
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.list_item_playlist, parent, false);
            holder = new TrackViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.track_title);
            holder.playTimesView = (TextView) convertView.findViewById(R.id.track_playtimes);
            holder.durationView = (TextView) convertView.findViewById(R.id.track_runtime);
            holder.listenerStatusLayout = convertView.findViewById(R.id.listener_status_layout);
            holder.historyView = (TextView) convertView.findViewById(R.id.history_time);
            holder.downloadButton = (ImageView) convertView.findViewById(R.id.download_track);
            holder.dividerView = convertView.findViewById(R.id.line);
            holder.playingIndicator = (ImageView) convertView
                    .findViewById(R.id.track_playing_indicator);
            holder.newTipView = convertView.findViewById(R.id.tip_new_track);
            convertView.setTag(holder);
        } else {
            holder = (TrackViewHolder) convertView.getTag();
        }

        final Track track = this.getTrack(position);

        if (null == track) {
            return convertView;
        }

        // The duration text is parsed to seconds; a result of 0 or less gives a history of 0
        // percent.
        int duration = FormatUtils.parseDurationSeconds(track.getDuration());
        int historyPercent;
        if (duration > 0) {
            // Multiplying by 100L keeps the product a long before dividing. Example: 90 history
            // seconds of a 300 second track gives 9000 / 300 = 30 percent.
            historyPercent = (int) (track.getHistorySeconds() * 100L / duration);
        } else {
            historyPercent = 0;
        }

        // Progress from 20 to 60 percent inclusive shows the history time. The 30 percent example
        // above shows it, while 10 or 75 percent hides it with INVISIBLE, which keeps its space.
        if (historyPercent >= 20 && historyPercent >= 20 && historyPercent <=60) {
            holder.listenerStatusLayout.setVisibility(View.VISIBLE);
            holder.historyView.setText(FormatUtils.formatMinuteSecond((int) track
                    .getHistorySeconds()));
        } else {
            holder.listenerStatusLayout.setVisibility(View.INVISIBLE);
        }

        Resources res = this.context.getResources();

        // The checks run in order. A playing track gets the playing color and the animated
        // indicator. A current track that is not playing gets the normal color with the indicator
        // still visible. Any other track hides the indicator and turns the listened color when
        // more than 60 percent has been heard.
        if (PlayerController.isCurrentTrackPlaying(track)) {
            holder.titleView.setTextColor(res
                    .getColorStateList(R.color.player_playlist_track_title_playing));
            holder.playingIndicator.setVisibility(View.VISIBLE);
            final Drawable background = holder.playingIndicator.getDrawable();
            // The animation starts only when the indicator's drawable is an AnimationDrawable;
            // other drawables are left alone.
            if (background instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) holder.playingIndicator.getDrawable();
                if (null != anim) {
                    anim.start();
                }
            }
        } else if (PlayerController.isCurrentTrack(track)) {
            holder.titleView.setTextColor(
                    res.getColorStateList(R.color.player_playlist_track_title_normal));
            holder.playingIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.playingIndicator.setVisibility(View.GONE);
            if (historyPercent > 60) {
                holder.titleView.setTextColor(context.getResources().getColor(
                        R.color.player_playlist_track_title_normal_listened));
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(
                        R.color.player_playlist_track_title_normal));
            }
            
        }

        holder.titleView.setText(track.getTitle());

        // The play count goes through formatCountWan, while the duration is shown as the track's
        // raw text.
        holder.playTimesView.setText(FormatUtils.formatCountWan(track.getPlayCount()));

        holder.durationView.setText(track.getDuration());
        // DOWNING shows the downloading animation and DONE the completed icon. Both clear the
        // click listener. Any other state shows the download icon.
        switch (track.getState()) {
            case Track.DOWNING:
                holder.downloadButton.setImageResource(R.drawable.anim_frame_downloading_list_item);
                Drawable downloading = holder.downloadButton.getDrawable();
                if (downloading instanceof AnimationDrawable) {
                    ((AnimationDrawable) downloading).start();
                }
                holder.downloadButton.setOnClickListener(null);
                break;
            case Track.DONE:
                holder.downloadButton.setImageResource(R.drawable.ic_album_item_download_complete);
                holder.downloadButton.setOnClickListener(null);
                break;
            default:
                holder.downloadButton.setImageResource(R.drawable.ic_track_download_nor);
                if (clickListener != null) {
                    holder.downloadButton.setOnClickListener(clickListener);
                    // The position is stored as a string under the index_line key and the track as
                    // the plain tag, for the shared listener to read back.
                    holder.downloadButton.setTag(R.id.index_line, String.valueOf(position));
                    holder.downloadButton.setTag(track);
                }
                break;
        }

        // The last row hides its divider; every other row shows it again, which undoes a hide left
        // on a reused row.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        
        if (track.isNew()) {
            holder.newTipView.setVisibility(View.VISIBLE);
        } else {
            holder.newTipView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the child views found at inflation; stored as the row's tag and read back on reuse.
     */
    final static class TrackViewHolder {
        public TextView titleView;
        public TextView playTimesView;
        public TextView durationView;
        public TextView historyView;
        public ImageView playingIndicator;
        public ImageView downloadButton;
        public View dividerView;
        public View listenerStatusLayout;
        public View newTipView;
    }

    /**
     * Used only by rows bound after this call; rows already on screen keep their old listener
     * until they are bound again.
     */
    public final void setOnDownloadClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
