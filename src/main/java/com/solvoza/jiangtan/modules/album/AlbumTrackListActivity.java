/*
 * Hosts AlbumFragment for the album passed in the "album" extra, with a translucent status bar
 * from KitKat on and the mini player disabled. The static launchers differ only in how the
 * activity is started, and each does nothing for a null album. onNewIntent swaps in a fresh
 * fragment for the new album, and onPlayerBound passes the player binder to the current fragment.
 */
package com.solvoza.jiangtan.modules.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;

public class AlbumTrackListActivity extends BasePlayerActivity {

    private AlbumFragment albumFragment;

    private Album album = new Album();

    public AlbumTrackListActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        disableMiniPlayer();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        if (DisplayUtil.isKitKatOrLater()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  // 半透明状态栏
        }
        album = (Album) getIntent().getSerializableExtra("album");
        showFragment();
        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.AlbumTrackListPage, "AlbumTrackListPage");
    }

    /**
     * Builds the fragment only when none exists, then replaces the container's content with it.
     */
    private void showFragment() {
        if (albumFragment == null) {
            albumFragment = AlbumFragment.newInstance(album);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, albumFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, such as when a new intent arrives while it is stopped; the change is then
        // not part of the saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected final void onPlayerBound(NewPlayerService.PlayerBinder playerBinder) {
        super.onPlayerBound(playerBinder);
        // The fragment copies this binder to its tracks page in bindAlbum.
        albumFragment.playerBinder = playerBinder;
    }

    public static void startWithSubCategory(Context context, Album album, int categoryId, int subCategoryId) {
        if (album != null) {
            Intent intent = new Intent(context, AlbumTrackListActivity.class);
            album.setSubCategoryId(categoryId);
            album.setSubCategoryId(subCategoryId);
            intent.putExtra("album", album);
            context.startActivity(intent);
        }
    }

    public static void start(Context context, Album album) {
        if (album != null) {
            Intent intent = new Intent(context, AlbumTrackListActivity.class);
            if (album != null) {
                intent.putExtra("album", album);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same behaviour as start.
     */
    public static void launch(Context context, Album album) {
        if (album != null) {
            Intent intent = new Intent(context, AlbumTrackListActivity.class);
            if (album != null) {
                intent.putExtra("album", album);
            }
            context.startActivity(intent);
        }
    }

    public static void startForResult(Activity activity, Album album) {
        if (album != null) {
            Intent intent = new Intent(activity, AlbumTrackListActivity.class);
            if (album != null) {
                intent.putExtra("album", album);
            }
            activity.startActivityForResult(intent, 983485);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new intent.
        setIntent(intent);
        album = (Album) intent.getSerializableExtra("album");
        // Clearing the field forces showFragment to build a new fragment from the new album
        // instead of reusing one whose arguments hold the old album.
        albumFragment = null;
        showFragment();
        super.onNewIntent(intent);
    }
}
