/*
 * Handles a tap on a favorite row. It logs the position and track id, then passes the track at
 * once to likeTrack. When the network type is 2 or 3 and mobile play is off, it shows a confirm
 * dialog instead, and the dialog's confirm listener makes that call.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.MessageDialog;

import java.util.ArrayList;

final class FavoriteItemClickListener implements
		AdapterView.OnItemClickListener {
	final FavoriteActivity activity;

	FavoriteItemClickListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Event values are, in order: the position, the word content, and the track id, or an
		// empty string when the row holds null.
		ArrayList<String> values = new ArrayList<>();
 		values.add(String.valueOf(position));
		values.add("content");

		Track currentTrack = this.activity.tracks.get(position);
		values.add((currentTrack == null) ? ""
				: new StringBuilder().append(currentTrack.getId()).toString());

		EventTracker.logEvent(this.activity, "like page", "Like_clik",
				values);

        LannoRixApplication app = this.activity.app;
        // For example, network type 3 with mobile play off shows the dialog. Type 1, or any type
        // with mobile play on, calls likeTrack directly.
        if(((app.getNetworkType() !=3 ) && (app.getNetworkType() !=2)) || app.isMobilePlayEnabled()){
            Track track = this.activity.tracks.get(position);
            this.activity.likeTrack(track);
        }else{
            new MessageDialog.Builder(this.activity).title(this.activity.getString(R.string.public_hint))
                    .content(this.activity.getString(R.string.public_play_dialog_content))
                    .okText(this.activity.getString(R.string.public_play))
                    .cancelText(this.activity.getString(R.string.public_cancel))
                    .okListener(new FavoritePlayConfirmClickListener(this,position))
                    .show();
        }


	}
}
