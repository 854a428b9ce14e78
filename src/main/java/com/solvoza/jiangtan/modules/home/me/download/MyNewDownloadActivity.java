/*
 * Hosts the downloads screen. Two buttons switch a ViewPager between downloaded albums on page 0
 * and in-progress downloads on page 1. onResume reloads the album list from the DownloadManager,
 * requests the album list from the API client, and registers a task listener that onPause removes.
 * The pager adapter builds an empty-state fragment or a DownloadedFragment for page 0, and a new
 * MyDownloadingFragment for page 1. It passes the bound player binder on to the downloaded page.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;

public class MyNewDownloadActivity extends BasePlayerActivity implements View.OnClickListener {
    Button finishButton;
    Button nowButton;

    DownloadManager downloadManager;

    private ViewPager viewPager;
    DownloadPagerAdapter pagerAdapter;

    private ArrayList<Album> albums;

    private DTActionBar actionBar;

    /**
     * Created with the field, so onResume and onPause add and remove the same instance.
     */
    private DownloadManager.TaskListener downloadListener = new DownloadStatusListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_download);
        downloadManager = DownloadService.getManager(getApplicationContext());
        finishButton = (Button) findViewById(R.id.btn_finish_download);
        finishButton.setOnClickListener(this);

        nowButton = (Button) findViewById(R.id.btn_now_download);
        nowButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.vp_container);
        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        actionBar = (DTActionBar) findViewById(R.id.header);
        DTActionBar.ButtonInfo backInfo = new DTActionBar.ButtonInfo(getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(backInfo, new BackClickListener(this));
        actionBar.setTitle("我的下载");

        DiscoveryHelper.applySystemBarStyle(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        albums = (ArrayList<Album>) downloadManager.getAlbums();
        ApiConfigImpl.getClient().fetchAlbumsList(this,new LoginCallback(this));
        // Albums are pushed only when the list is non-empty, so an empty result keeps whatever
        // list the adapter already held.
        if(albums != null && albums.size()>0){
            pagerAdapter.setAlbums(albums);
        }

        downloadManager.addTaskListener(downloadListener);
        // Because getItemPosition returns POSITION_NONE, this call rebuilds the pages on every
        // resume.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();

        downloadManager.removeTaskListener(downloadListener);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 matches the downloading fragment's wifi request code. The cast holds because
        // currentFragment is only ever assigned a MyDownloadingFragment.
        if(requestCode == 1){
            MyDownloadingFragment fragment = (MyDownloadingFragment) pagerAdapter.getCurrentFragment();
            if(fragment != null && fragment.isAdded()){
                fragment.startAll();
            }

        }

    }

    @Override
    protected final void onPlayerBound(NewPlayerService.PlayerBinder player) {
        super.onPlayerBound(player);
        // pagerAdapter stays null until onCreate creates it.
        if (pagerAdapter != null) {
            pagerAdapter.setPlayer(player);
        }

    }

    @Override
    public void onClick(View v) {
        // Each tab button resets the other button's background and both text colours. The shared
        // last line then gives the clicked view the rounded background.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_finish_download:
                nowButton.setBackgroundResource(R.drawable.transparent_button);
                finishButton.setTextColor(Color.WHITE);
                nowButton.setTextColor(Color.BLACK);
                viewPager.setCurrentItem(0,true);
                break;
            case R.id.btn_now_download:
                finishButton.setBackgroundResource(R.drawable.transparent_button);
                finishButton.setTextColor(Color.BLACK);
                nowButton.setTextColor(Color.WHITE);
                viewPager.setCurrentItem(1,true);
                break;
        }
        // Runs for every click, including the iv_back case.
        v.setBackgroundResource(R.drawable.round_button);
    }

    static final class DownloadPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Album> albums;

        /**
         * Holds the most recently built MyDownloadingFragment, and is null until page 1 is first
         * created.
         */
        private Fragment currentFragment;

        private DownloadedFragment downloadedFragment;

        private NewPlayerService.PlayerBinder player;

        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setAlbums(ArrayList<Album> albums) {
            this.albums = albums;
            notifyDataSetChanged();
        }

        public Fragment getCurrentFragment(){
            return currentFragment;
        }
        public void setPlayer(NewPlayerService.PlayerBinder player) {
            this.player = player;

            if (downloadedFragment != null) {
                downloadedFragment.setPlayerBinder(player);
            }

        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // With no albums, a fresh empty-state fragment is returned on every call.
                if(albums == null || albums.size() == 0){
                    return new MyDownloadedEmptyFragment();
                }
                if (downloadedFragment == null) {
                    downloadedFragment = DownloadedFragment.newInstance(albums);
                }
                // The empty listener and the player are reapplied each time the cached fragment is
                // returned.
                downloadedFragment.setEmptyListener(new AlbumDeleteCallback(this));
                downloadedFragment.setPlayerBinder(player);
                return downloadedFragment;
            } else {
                // Page 1 gets a new fragment on every call, and that fragment replaces
                // currentFragment.
                currentFragment = new MyDownloadingFragment();
                return currentFragment;
            }

        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every notifyDataSetChanged destroy and rebuild both pages. This lets page 0
            // switch between the empty view and the album view.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 2;
        }


    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyNewDownloadActivity.class);
        context.startActivity(intent);
    }
}
