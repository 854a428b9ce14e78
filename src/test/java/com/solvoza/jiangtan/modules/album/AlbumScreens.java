package com.solvoza.jiangtan.modules.album;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.modules.home.danxingben.MyNewDownloadFragment;
import com.solvoza.jiangtan.modules.home.ranklist.RankListPagesActivity;

import java.util.ArrayList;
import java.util.List;

/** The way a person reaches an album from the start screen, and what its track list shows. */
public final class AlbumScreens {

    private AlbumScreens() {
    }

    /** Main, 下载 tab with no downloads → 立即去看看 → 专辑订阅榜 → the album with the given title. */
    public static AlbumTrackListActivity openFromMain(MainActivity main, String title) {
        PlayerHost.tap(main.getWindow().getDecorView(), "下载");
        PlayerHost.settle(500);
        View downloads = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyNewDownloadFragment) {
                downloads = fragment.getView();
            }
        }
        PlayerHost.tap(downloads, "立即去看看");
        RankListPagesActivity rank = PlayerHost.opened(main, RankListPagesActivity.class);
        PlayerHost.settle(1500);
        PlayerHost.tap(rank.getWindow().getDecorView(), title);
        AlbumTrackListActivity album = PlayerHost.opened(rank, AlbumTrackListActivity.class);
        PlayerHost.settle(1500);
        return album;
    }

    /** The titles of the track rows the album screen shows, top to bottom. */
    public static List<String> trackTitles(AlbumTrackListActivity album) {
        RecyclerView tracks = (RecyclerView) album.findViewById(R.id.tracks);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tracks.getChildCount(); i++) {
            View title = tracks.getChildAt(i).findViewById(R.id.trackTitle);
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }
}
