/*
 * Album card on the player page showing cover, title, latest update note, play count and a
 * subscribe button. PlayerActivity feeds it through bindAlbum, showPlayCount and showUpdateTime,
 * while the subscribe flag is kept in step, both ways, with the album held by the application's
 * player binder. A subscribe tap goes through toggleSubscribe, which sends a logged-out user to
 * login with request code 1 and repeats once login returns RESULT_OK. The pending subscribe and
 * unsubscribe requests are kept so onDestroy can detach them.
 */
package com.solvoza.jiangtan.modules.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;

public class PlayerAlbumFragment extends Fragment {
    private View rootView;
    private TextView albumDescribeView;
    private TextView playCountView;

    Album album;
    private Track track;

    private LinearLayout playCountLayout;
    private ImageView albumImageView;
    private TextView albumTitleView;
    private TextView subscribeButton;

    public PlayerAlbumFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned on later calls, so lookups and click listeners
        // are set up once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_player_album, container, false);
            albumTitleView = (TextView)rootView.findViewById(R.id.tv_album);
            albumImageView = (ImageView)rootView.findViewById(R.id.iv_album);
            playCountView = (TextView)rootView.findViewById(R.id.tv_play_count);
            subscribeButton = (TextView)rootView.findViewById(R.id.tv_subscribe);
            albumDescribeView = (TextView)rootView.findViewById(R.id.tv_album_describe);
            playCountLayout = (LinearLayout)rootView.findViewById(R.id.ll_play_count);
            subscribeButton.setOnClickListener(new SubscribeClickListener(this));
            rootView.findViewById(R.id.root).setOnClickListener(new ViewAlbumClickListener(this));
        }
        return rootView;
    }

    /**
     * Only the latest subscribe and unsubscribe requests are kept, and onDestroy clears their
     * delegates.
     */
    AlbumApi.ForwardingCallback subscribeRequest;
    private AlbumApi.ForwardingCallback unsubscribeRequest;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1, the code toggleSubscribe passes to the
        // login guide, repeats the toggle.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    toggleSubscribe();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the delegate detaches this fragment from requests that may still be running.
        if (subscribeRequest != null) {
            subscribeRequest.delegate = null;
        }
        if (unsubscribeRequest != null) {
            unsubscribeRequest.delegate = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the binder's flag on each resume, so a change made while paused shows up.
        updateSubscribeState();
    }

    private void updateSubscribeState() {
        // Does nothing until an album is bound and the binder holds an album; the binder's flag
        // wins and is copied into this fragment's album, and the application's playerBinder must
        // be set.
        if (album != null && LannoRixApplication.getInstance().playerBinder.getAlbum() != null) {
            if (LannoRixApplication.getInstance().playerBinder.getAlbum().isSubscribed()) {
                album.setSubscribed(true);
                subscribeButton.setText("已订阅");
                subscribeButton.setBackgroundResource(R.drawable.shp_player_select);
                subscribeButton.setTextColor(getResources().getColor(R.color.brightOrange));
            } else {
                album.setSubscribed(false);
                subscribeButton.setText("订阅");
                subscribeButton.setBackgroundResource(R.drawable.shp_rounded_retangle_orange_solid);
                subscribeButton.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    public final void bindAlbum(Album album, Track track) {
        this.album = album;
        // Runs before track is stored; e.g. binder subscribed and album not gives album true, and
        // setSubscribedState below then writes true back, while with no binder album the album's
        // own flag is used.
        updateSubscribeState();
        this.track = track;
        if (album != null) {
            albumTitleView.setText(album.getTitle());
            // 处理更新体系
            if (!FormatUtils.isBlank(album.getLastContent())) {
                albumDescribeView.setText("更新至：" + album.getLastContent());
                albumDescribeView.setVisibility(View.VISIBLE);
            } else {
                albumDescribeView.setVisibility(View.GONE);
            }
            // 播放次数
            showPlayCount(album.getPlayTimes());
            setSubscribedState(album.isSubscribed());
            // A bitmap already cached by the application is shown at once; otherwise the cover
            // loads through AlbumCoverLoadListener.
            Bitmap cachedImage = LannoRixApplication.getInstance().getCachedBitmap(album.getImageUrl());
            if (cachedImage != null) {
                albumImageView.setImageBitmap(cachedImage);
            } else {
                ImageLoader.displayImage(album.getImageUrl(), new AlbumCoverLoadListener(this, albumImageView), ImageOptions.getThumbOptions());
            }
        } else {
            albumDescribeView.setVisibility(View.GONE);
        }
    }

    public final void showUpdateTime(String lastContent) {
        if (!FormatUtils.isBlank(lastContent)) {
            albumDescribeView.setVisibility(View.VISIBLE);
            albumDescribeView.setText("更新至：" + lastContent);
        } else {
            albumDescribeView.setVisibility(View.GONE);
        }
    }

    public final void showPlayCount(long playCount) {
        playCountView.setText(FormatUtils.formatCountWan(playCount));
        // The text is set even for zero, but the row is hidden when the count is 0 or less.
        if (playCount <= 0) {
            playCountLayout.setVisibility(View.GONE);
        } else {
            playCountLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void setSubscribedState(boolean subscribed) {
        // The flag is also pushed to the binder's album, so updateSubscribeState reads it back on
        // the next resume.
        if (subscribed) {
            if (LannoRixApplication.getInstance().playerBinder.getAlbum() != null) {
                LannoRixApplication.getInstance().playerBinder.getAlbum().setSubscribed(true);
            }
            subscribeButton.setText("已订阅");
            subscribeButton.setBackgroundResource(R.drawable.shp_player_select);
            subscribeButton.setTextColor(getResources().getColor(R.color.brightOrange));
        } else {
            if (LannoRixApplication.getInstance().playerBinder.getAlbum() != null) {
                LannoRixApplication.getInstance().playerBinder.getAlbum().setSubscribed(false);
            }
            subscribeButton.setText("订阅");
            subscribeButton.setBackgroundResource(R.drawable.shp_rounded_retangle_orange_solid);
            subscribeButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    final void toggleSubscribe() {
        // No-op without an album; a logged-out user goes to the login guide with request code 1,
        // and onActivityResult then runs the toggle again.
        if (album != null) {
            if (!LannoRixApplication.getInstance().isLoggedIn()) {
                LoginGuideActivity.launch(this, 1);
            } else if (album.isSubscribed()) {
                unsubscribeRequest = AlbumApi.getInstance().cancelAlbumSubscription(getActivity().getApplicationContext(), album.getId(),
                        new UnsubscribeCallback(this));
            } else {
                subscribeRequest = AlbumApi.getInstance().subscribeAlbum(getActivity().getApplicationContext(), album.getId(),
                        new SubscribeCallback(this));
            }
        }
    }
}
