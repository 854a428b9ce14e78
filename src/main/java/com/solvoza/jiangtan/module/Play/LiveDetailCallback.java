/*
 * Turns a loaded live-programme detail into an Album of Tracks and hands it to the player for
 * PlayNewsActivity. onSuccess ignores results once the activity is finishing and shows a toast
 * when there are no programmes. Otherwise it copies the channel's id, title and image into the
 * album and each LiveProgram into a Track, stores the album on the activity, and sends the start
 * intent with the detail's current position. onError lets the base callback run first, then shows
 * a long toast.
 */
package com.solvoza.jiangtan.module.Play;

import android.widget.Toast;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.LiveDetail;
import com.lannorix.lib.api2.model2.LiveProgram;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.ArrayList;

final class LiveDetailCallback extends AbstractCallback {
    final PlayNewsActivity activity;

    LiveDetailCallback(PlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object detail) {
        // The cast succeeds on null, so a missing detail reaches the empty-list check below
        // instead of failing here.
        LiveDetail liveDetail = (LiveDetail) detail;
        if (!activity.isFinishingOrDestroyed()) {
            if (liveDetail == null || DisplayUtil.isListEmpty(liveDetail.getData_list())) {
                // show error
                Toast.makeText(activity, "暂时没有直播节目", Toast.LENGTH_SHORT).show();
                return;
            }

            // alright, transform the LiveDetail to Album & Track.
            Album album = new Album();
            album.setId(activity.liveChannel.getId());
            album.setTitle(activity.liveChannel.getTitle());
            album.setImageUrl(activity.liveChannel.getImage_url());
            // The channel type is parsed from text, so a non-numeric value makes Integer.valueOf
            // throw NumberFormatException. Type 1 maps the album and every track to 6 and any
            // other value to 5, so "1" gives 6 and "3" gives 5.
            int type = Integer.valueOf(activity.liveChannel.getType());
            if (type == 1) {
                album.setAlbumType(6);
            } else {
                album.setAlbumType(5);
            }

            ArrayList<Track> list = new ArrayList<Track>();
            for (LiveProgram liveProgram : liveDetail.getData_list()) {
                Track t = new Track();
                t.setTitle(liveProgram.getTitle());
                t.setId(liveProgram.getId());
                t.setDescription(liveProgram.getDescribe());
                // The same href fills both bitrate URLs, so either quality plays the same stream.
                t.setTrackUrl32kbits(liveProgram.getHref());
                t.setTrackUrl16kbits(liveProgram.getHref());
                t.setImageUrl(liveProgram.getMini_player_image());
                t.setStart_time(liveProgram.getStart_time());
                t.setEnd_time(liveProgram.getEnd_time());
                t.setBackground_image(liveProgram.getBackground_image());
                t.setMini_player_image(liveProgram.getMini_player_image());

                if (type == 1) {
                    t.setAlbumType(6);
                    t.setType(6);
                } else {
                    t.setAlbumType(5);
                    t.setType(5);
                }
                list.add(t);
            }

            album.setTrackList(list);


            // Stored so that later updateTrackInfo calls can find each track's background image
            // and fill the popup list.
            activity.album = album;
            PlayerIntents.sendStartNews(activity, album, (ArrayList)album.getTrackList(), liveDetail.getCurrent_position());


            // 判断是否是移动网络
            if (activity.app.getNetworkType() == 3 ||
                    activity.app.getNetworkType() == 2) {
                LannoRixApplication.isMobilePlayEnabled();
            }


        }
    }

    @Override
    public final void onError(int code, String errMsg) {
        // Unlike onSuccess, no finishing check is made before the toast.
        super.onError(code, errMsg);
        Toast.makeText(activity, "加载直播数据失败", Toast.LENGTH_LONG).show();
    }
}
