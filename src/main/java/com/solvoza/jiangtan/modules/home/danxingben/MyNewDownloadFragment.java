/*
 * Shows downloads in a two-page ViewPager: page 0 holds finished albums from DownloadManager and
 * page 1 holds downloads in progress. Two buttons switch between the pages. On each resume, the
 * album list is reread from the manager and pushed into the pager adapter, which then rebuilds its
 * pages, and an album list request is sent with DownloadAlbumRequestCallback. The task listener is
 * added in onResume and removed in onPause, so it is registered only while the fragment is
 * resumed.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.jiangtan.modules.home.me.download.DownloadedFragment;
import com.solvoza.jiangtan.modules.home.me.download.MyDownloadedEmptyFragment;
import com.solvoza.jiangtan.modules.home.me.download.MyDownloadingFragment;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;

public class MyNewDownloadFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager pager;
    private DTActionBar actionBar;
    private View rootView;
    private ArrayList<Album> albums;
    /**
     * Obtained from DownloadService with the application context, not the activity.
     */
    DownloadManager dm;
    Button finishDownloadButton, nowDownloadButton;
    DownloadPagerAdapter pagerAdapter;
    private DownloadManager.TaskListener downloadListener = new DownloadStateListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_my_new_download, null, false);

        dm = DownloadService.getManager(getActivity().getApplicationContext());

        finishDownloadButton =(Button) rootView.findViewById(R.id.btn_finish_download);
        finishDownloadButton.setOnClickListener(this);
        nowDownloadButton =(Button) rootView.findViewById(R.id.btn_now_download);
        nowDownloadButton.setOnClickListener(this);
        pager = (ViewPager) rootView.findViewById(R.id.vp_container);
        // The pages are this fragment's children: onResume swaps them (setAlbums) while the
        // activity's fragment manager is still resuming its own fragments.
        pagerAdapter = new DownloadPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new DownloadTabPageListener(this));
        actionBar = (DTActionBar) rootView.findViewById(R.id.header);
        actionBar.setTitle("我的下载");
        return rootView;
    }



    @Override
    public void onResume() {
        super.onResume();
        // The cast requires getAlbums to return an ArrayList.
        albums = (ArrayList<Album>) dm.getAlbums();
        ApiConfigImpl.getClient().fetchAlbumsList(getActivity(),new DownloadAlbumRequestCallback(this));

        // A null or empty list skips setAlbums, so the adapter keeps whatever albums it already
        // had.
        if(null != albums && albums.size()>0) {
            pagerAdapter.setAlbums(albums);
        }
        dm.addTaskListener(downloadListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        dm.removeTaskListener(downloadListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.btn_finish_download:
                // Each branch resets only the other button's background; the tapped button gets
                // round_button after the switch.
                nowDownloadButton.setBackgroundResource(R.drawable.transparent_button);
                finishDownloadButton.setTextColor(Color.WHITE);
                nowDownloadButton.setTextColor(Color.BLACK);
                // Page 0 is finished downloads and page 1 is in-progress downloads, matching
                // getItem.
                pager.setCurrentItem(0,true);
                break;
            case R.id.btn_now_download:
                finishDownloadButton.setBackgroundResource(R.drawable.transparent_button);
                finishDownloadButton.setTextColor(Color.BLACK);
                nowDownloadButton.setTextColor(Color.WHITE);
                pager.setCurrentItem(1,true);
                break;
        }
        // This runs for any clicked view, giving the tapped button the highlighted shape.
        v.setBackgroundResource(R.drawable.round_button);
    }


    static final class DownloadPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Album> albums;
        private DownloadedFragment downloadedFragment;
        private NewPlayerService.PlayerBinder playerListener;

        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager
         * discard both pages and request them again. That lets page 0 switch between the empty
         * fragment and the list.
         */
        public final void setAlbums(ArrayList<Album> albums) {
            this.albums = albums;
            notifyDataSetChanged();
        }

        @Override
        public final Fragment getItem(int position) {
            BaseFragment fragment = null;
            if (position == 0) {
                // The DownloadedFragment is created once, from the album list in place at that
                // time, and reused on later calls. Each call reattaches a new
                // DownloadedRefreshListener and the player binder.
                if (albums != null && albums.size() != 0) {
                    if (downloadedFragment == null)
                        downloadedFragment = DownloadedFragment.newInstance(albums);
                    downloadedFragment.setEmptyListener(new DownloadedRefreshListener(this));
                    downloadedFragment.setPlayerBinder(playerListener);
                    fragment = downloadedFragment;
                } else {
                    fragment = new MyDownloadedEmptyFragment();
                }
            } else {
                // Page 1 is a new MyDownloadingFragment each time the pager requests it.
                fragment = new MyDownloadingFragment();
            }

            return fragment;
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
