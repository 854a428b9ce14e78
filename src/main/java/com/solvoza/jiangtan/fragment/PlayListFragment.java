/*
 * Shows the player's current play queue as a track list under an action bar, with a page picker
 * for albums that are split into pages. refresh2 reads the playing album from the host
 * PlayerActivity and the queue from the application's player. It fills the shared tracks list,
 * marks download states from the download manager and posts a scroll runnable. Taps on the page
 * grid or the page button row go through requestPage, which asks the API client for that page of
 * currentAlbum. Between onResume and onPause the fragment gets player events and download
 * broadcasts, and those broadcasts change single track states in place.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.nineoldandroids.animation.ObjectAnimator;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.PlayerActivity;
import com.solvoza.jiangtan.adapters.AlbumPageAdapter;
import com.solvoza.jiangtan.adapters.TrackAdapter;
import com.solvoza.jiangtan.business.AlbumUtils;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;
import com.solvoza.jiangtan.common.widget.AutoScrollListView;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ScrollDirectionListener;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;
import com.solvoza.lib.player.TrackListenerAdapter;
import com.solvoza.lib.util.MiscUtil;
import com.solvoza.lib.util.PlayerController;
import com.solvoza.lib.util.ViewAnimUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Must be attached to a PlayerActivity. Its view tree is built once and reused, so the fields
 * bound in onCreateView stay valid when the view is recreated.
 */
public class PlayListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View rootView;

    private DTActionBar actionBar;
    AutoScrollListView trackListView;
    private GridView pageGrid;
    View pageSubContainer;
    LinearLayout horizontalPageContainer;
    View pageContainer;
    ImageView collapseIndicator;
    TextView trackCountText;

    PlayerEngine playbackManager;
    TrackAdapter trackAdapter;
    /**
     * Backing list shared with trackAdapter, which is built on this same instance. refresh2 and
     * the download receiver change it in place and then call notifyDataSetChanged, so it must
     * never be reassigned.
     */
    ArrayList<Track> tracks = new ArrayList<Track>();

    DownloadManager downloadManager;
    AlbumPageAdapter pageAdapter;
    PlayerActivity playerActivity;
    LannoRixApplication app;
    Album currentAlbum;

    /**
     * One button per album page, in page order; each button's tag holds its 1-based page number.
     */
    private List<Button> pageButtons = new ArrayList<Button>(4);
    /**
     * Holds the album's stored sort value from PlayHistoryStore, set in updateHeader. 0 selects
     * the ascending icon, and requestPage sends the value with every page request.
     */
    int subscriptionState;
    /**
     * Page number compared with the button tags in updatePageButtonColors; refresh2 sets it from
     * the album when it rebuilds the picker for a new album.
     */
    int currentPage;

    /**
     * 通知UI更新的广播接收
     */
    private DownloadUpdateReceiver updateReceiver;
    private ScrollDirectionListener scrollListener = new PlayListSlideAnimator(this);
    private DTActionBar.ButtonInfo actionBarItem;

    /**
     * Decoded once in onCreate; updateHeader swaps them into actionBarItem, so changing the sort
     * icon needs no further decoding.
     */
    private Bitmap ascBitmap;
    private Bitmap descBitmap;


    /**
     * 监听播放器状态变化
     */
    private TrackListenerAdapter playbackListener = new PlayListEventListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Application services are fetched here, before onCreateView, because refresh2 inside
        // onCreateView already uses playbackManager and downloadManager.
        app = LannoRixApplication.getInstance();

        downloadManager = DownloadService.getManager(app);

        playbackManager = app.getPlayerController();

        ascBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sort_playlist_asc);
        descBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sort_playlist_desc);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is inflated and wired only on the first call; later calls return the same
        // views with their listeners and list contents intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_playlist, null);
            trackListView = (AutoScrollListView) findPageView(R.id.listview);
            actionBar = (DTActionBar) findPageView(R.id.header);
            pageContainer = findPageView(R.id.page_container);
            pageGrid = (GridView) findPageView(R.id.gridview);

            pageSubContainer = findPageView(R.id.page_sub_container1);
            horizontalPageContainer = (LinearLayout) findPageView(R.id.horizontal_page_container);
            collapseIndicator = (ImageView) findPageView(R.id.page_col_exp_indicator);
            trackCountText = (TextView) findPageView(R.id.album_track_num);

            actionBar.setBackgroundResource(R.color.player_background_mask_actionbar);
            actionBar.setOptionButton(new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_close)),
                    new PlayListBackClickListener(this));

            // Empty label with the ascending icon as a placeholder; updateHeader replaces the icon
            // with the one for the album's stored sort order.
            actionBarItem = new DTActionBar.ButtonInfo("", ascBitmap);
            actionBar.setMenuButton(DTActionBar.MenuMode.IMAGE, actionBarItem, new SortClickListener(this));

            trackAdapter = new TrackAdapter(getActivity(), tracks);

            trackListView.setAdapter(trackAdapter);
            trackListView.setOnItemClickListener(this);
            pageGrid.setOnItemClickListener(this);

            trackListView.setOnScrollListener(scrollListener);

            collapseIndicator.setOnClickListener(this);
            trackAdapter.setOnDownloadClickListener(new DownloadClickListener(this));

            // Fills the list right away. This needs playerActivity, which onAttach sets before
            // onCreateView runs.
            refresh2();
        }
        // A reused rootView may still sit in its previous container, and a view that has a parent
        // cannot be added to another, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host throws here, since refresh2, the receiver registration and page requests
        // all call PlayerActivity methods.
        if (activity instanceof PlayerActivity) {
            playerActivity = (PlayerActivity) activity;
        } else {
            throw new ClassCastException(activity.toString() + " must be instance of " + PlayerActivity.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, methods that use playerActivity must not run until the fragment is attached
        // again.
        playerActivity = null;
    }

    private View findPageView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onResume() {
        // Paired with the removal and unregister in onPause. Each resume therefore creates a fresh
        // receiver, and no download broadcast reaches the list while the fragment is paused.
        app.addPlayerListener(playbackListener);

        // 监听UI变化的广播
        updateReceiver = new DownloadUpdateReceiver();
        IntentFilter filter = new IntentFilter("com.solvoza.fm.download.DownloadService.UpdateUi");
        playerActivity.registerReceiver(updateReceiver, filter);

        super.onResume();
    }

    @Override
    public void onPause() {
        app.removePlayerListener(playbackListener);
        playerActivity.unregisterReceiver(updateReceiver);
        super.onPause();
    }

    /**
     * 更新主界面UI
     */

    public final void refresh2() {
        // Does nothing when no album is playing; the list then keeps its previous contents.
        Album a = playerActivity.getPlayingAlbum();
        if (a != null) {
            updateHeader(a);

            if (a != null) {
                // A value of 1 from getPageCount hides the whole page picker; any other value
                // shows it and builds or updates the page controls.
                if (getPageCount() == 1) {
                    pageContainer.setVisibility(View.GONE);
                } else {
                    pageContainer.setVisibility(View.VISIBLE);
                    // Rebuilds the page grid, buttons and background when the album changes or no
                    // page adapter exists yet.
                    // The first call always rebuilds, because currentAlbum starts as null and
                    // equals(null) is false. For the same album only the selection moves.
                    if (!a.equals(currentAlbum) || pageAdapter == null) {
                        trackCountText.setText(String.format(getString(R.string.album_page_info), "" + a.getTotalPage(), "" + a.getCount()));
                        currentAlbum = a;
                        currentPage = a.getCurrentPage();

                        pageAdapter = new AlbumPageAdapter(playerActivity, a.getCurrentPage(), a);
                        pageGrid.setAdapter(pageAdapter);
                        buildPageButtons(a);
                        applyBlurredBackground();
                        updatePageButtonColors(a);
                    } else {
                        pageAdapter.setSelectedPage(a.getCurrentPage());
                        updatePageButtonColors(a);

                    }

                    // Even after a rebuild, an album with at most one page hides the picker again.
                    if (currentAlbum.getTotalPage() <= 1) {
                        pageContainer.setVisibility(View.GONE);
                    }
                }
            }

            if (playbackManager != null) {
                PlaybackQueue pq = playbackManager.getPlaylist();
                // Cleared before the checks below, so the list holds no tracks when there is no
                // queue or no current track.
                tracks.clear();

                if (pq != null && pq.getCurrentTrack() != null && pq.getTracks() != null) {
                    // For album type 7 the rows come from the application's current album instead
                    // of the queue's own track list.
                    if (pq.getCurrentTrack().getAlbumType() == 7) {
                        List<Track> temp = LannoRixApplication.getInstance().getCurrentAlbum().getTrackList();
                        tracks.addAll(temp);
                    } else {
                        tracks.addAll(pq.getTracks());
                    }
                    syncDownloadState();

                    // The runnable gets the queue and is posted to the list, so it runs on the UI
                    // thread after this method, once the new rows have reached the adapter.
                    trackListView.post(new ScrollToTrackRunnable(this, pq));
                }
            }

            // Assigned again here because the single-page branch above never assigns currentAlbum.
            currentAlbum = a;
        }
    }

    /**
     * 同步下载信息
     */
    private void syncDownloadState() {
        // Marks each list track whose id matches a downloading task as DOWNING. The nested loops
        // cost one comparison per task and track pair.
        Collection<DownloadTask> dft = downloadManager.getDownloadingTasks();
        for (DownloadTask t : dft) {
            for (Track t2 : tracks) {
                if (t.getTrack().getId() == t2.getId()) {
                    t2.setState(Track.DOWNING);
                }
            }
        }

        // Waiting tasks get the same DOWNING state; a null waiting list is skipped.
        List<DownloadTask> wt = downloadManager.getWaitingTasks();
        if (wt != null) {
            for (DownloadTask t : wt) {
                for (Track t2 : tracks) {
                    if (t.getTrack().getId() == t2.getId()) {
                        t2.setState(Track.DOWNING);
                    }
                }
            }
        }

        // 更新到已下载状态
        List<Album> downloadedAlbums = downloadManager.getAlbums();
        if (downloadedAlbums != null) {
            // Runs after the task passes, so a track that is both pending and inside the
            // downloaded album matching the queue ends as DONE.
            for (Album a : downloadedAlbums) {
                PlaybackQueue pq = playbackManager.getPlaylist();
                // 如果播放列表存在
                if (pq != null && pq.getAlbum() != null) {
                    // 找到匹配的专辑
                    if (a.getId() == pq.getAlbum().getId()) {
                        // 把专辑歌曲离线下载状态改为已下载
                        List<Track> dtracks = a.getTrackList();
                        for (Track dt : dtracks) {
                            for (Track t2 : tracks) {
                                // 找到匹配的歌，标记为已下载
                                if (t2.getId() == dt.getId()) {
                                    t2.setState(Track.DONE);
                                }
                            }
                        }
                    }
                } else {
                    // Without a queue album no downloaded album can match, so the scan stops at
                    // the first album.
                    break;
                }
            }
        }

        // One adapter refresh after all state changes.
        trackAdapter.notifyDataSetChanged();
    }

    /**
     * 截取播放页背景图片的下半部分作为页码区域的背景
     */
    final void applyBlurredBackground() {
        Drawable originalDrawable = playerActivity.getBackgroundDrawable();
        // Only a BitmapDrawable background is used; any other drawable, or none, leaves both
        // page-area backgrounds unchanged.
        if (originalDrawable != null && originalDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) originalDrawable;
            Bitmap originalBitmap = bitmapDrawable.getBitmap();

            Display d = playerActivity.getWindowManager().getDefaultDisplay();
            int displayWidth = d.getWidth();
            int displayHeight = d.getHeight();

            Point p = new Point(displayWidth, displayHeight);

            // The strip width is the display width, clamped to the bitmap width so that
            // createBitmap stays inside the source bitmap.
            int finalWidth = p.x;

            if (finalWidth > originalBitmap.getWidth()) {
                finalWidth = originalBitmap.getWidth();
            }

            // Example: a 1080×1920 bitmap on a display 720 wide gives a 720×480 strip starting at
            // y 960 for the first container and a second 720×480 strip starting at y 1440.
            // Together the two strips cover the bottom half of the image.
            Bitmap b = Bitmap.createBitmap(originalBitmap, 0, originalBitmap.getHeight() / 2, finalWidth, originalBitmap.getHeight() / 4);
            BitmapDrawable bd1 = new BitmapDrawable(b);
            pageSubContainer.setBackgroundDrawable(bd1);

            Bitmap b2 = Bitmap.createBitmap(originalBitmap, 0, originalBitmap.getHeight() * 3 / 4, finalWidth, originalBitmap.getHeight() / 4);
            BitmapDrawable bd2 = new BitmapDrawable(b2);
            View blendView = findPageView(R.id.page_sub_container2);
            blendView.setBackgroundDrawable(bd2);
        }
    }

    /**
     * 创建页码选择按钮，就是上面一排那种
     *
     * @param album 当前专辑
     */
    private void buildPageButtons(Album album) {
        // Old buttons and dividers are removed first, so a rebuild for a new album never appends
        // to the previous row.
        pageButtons.clear();
        horizontalPageContainer.removeAllViews();

        for (int i = 0; i < album.getTotalPage(); i++) {
            Button pageButton = new Button(playerActivity);
            pageButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            pageButton.setPadding(MiscUtil.dpToPx(10), 0, MiscUtil.dpToPx(10), 0);
            pageButton.setText(AlbumUtils.getTrackRange(album, i));
            pageButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_h3));
            pageButton.setBackgroundResource(R.color.transparent);
            // onClick reads this tag to request that page, and updatePageButtonColors compares it
            // with currentPage.
            pageButton.setTag(Integer.valueOf(i + 1));
            pageButton.setOnClickListener(this);

            ImageView divider = new ImageView(playerActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.common_vertical_divider_width),
                    LinearLayout.LayoutParams.MATCH_PARENT);

            int vm = MiscUtil.dpToPx(10);
            lp.setMargins(0, vm, 0, vm);
            divider.setLayoutParams(lp);
            divider.setBackgroundResource(R.color.player_playlist_page_divider);

            // Every button, including the last, is followed by a divider, so the row holds twice
            // as many children as the album has pages.
            horizontalPageContainer.addView(pageButton);
            horizontalPageContainer.addView(divider);

            pageButtons.add(pageButton);
        }
    }

    /**
     * 更新页码按钮颜色，就是上面一排那种
     *
     * @param album 专辑对象
     */
    void updatePageButtonColors(Album album) {
        if (pageButtons != null) {
            for (Button pageButton : pageButtons) {
                Integer pageNumber = (Integer) pageButton.getTag();
                // Only the button whose tag equals currentPage turns orange. All other buttons get
                // the gray color, and so does every button when album is null.
                if (pageNumber != null && album != null && pageNumber.intValue() == currentPage) {
                    pageButton.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    pageButton.setTextColor(getResources().getColor(R.color.text_color_gray_1));
                }
            }
        }
    }

    /**
     * 更新标题栏
     *
     * @param album 专辑对象
     */
    final void updateHeader(Album album) {
        if (album != null) {
            actionBar.setTitle(album.getTitle());

            // The stored sort value is kept for later page requests; 0 shows the ascending icon
            // and any other value shows the descending one.
            subscriptionState = PlayHistoryStore.getInstance().getAlbumSort(album.getId());
            if (subscriptionState == 0) {
                actionBarItem.icon = ascBitmap;
            } else {
                actionBarItem.icon = descBitmap;
            }

            // Redraws the bar so that the icon changed on the shared ButtonInfo becomes visible.
            actionBar.refreshAll();
        }
    }

    final int getPageCount() {
        // Returns the queue's play mode, or 0 when the player or its playlist is missing.
        int pageMode = 0;
        if (playbackManager != null && playbackManager.getPlaylist() != null) {
            pageMode = playbackManager.getPlaylist().getPlayMode();
        }
        return pageMode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions are 0-based, so a tap on grid item 0 requests page 1.
        if (parent instanceof GridView) {
            requestPage(position + 1);
        } else {
            // Header rows shift list positions: with one header, a tap on position 3 reads track
            // 2.
            position = position - trackListView.getHeaderViewsCount();
            Track t = trackAdapter.getTrack(position);

            // 统计播放事件
            ArrayList<String> list = new ArrayList<>();
            // The event carries the current page, the adjusted position and whether the track is
            // downloaded. It is logged even when no track exists at that position.
            list.add("" + currentPage);
            list.add(String.valueOf(position));
            list.add((t != null && t.getState() == Track.DONE ? "downloaded" : "undownloaded") + "");
            EventTracker.logEvent(view.getContext(), "playlist page", "play", list);

            if (t != null) {
                // Plays the tapped track together with the activity's current album; nothing
                // starts when the position maps to no track.
                Album album = playerActivity.getCurrentAlbum();
                PlayerController.startPlayerService(playerActivity, t, album);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.page_col_exp_indicator) // 展开或折叠清单列表
        {
            // A visible sub-container slides down by its measured height, and a hidden one slides
            // back up from that offset. Visibility is not changed here; each animator is given a
            // listener object for its events.
            if (pageSubContainer.getVisibility() == View.VISIBLE) {
                int nextTitleStartY = ViewAnimUtil.measureHeight(pageSubContainer);
                ObjectAnimator animatorIn = ObjectAnimator.ofFloat(pageSubContainer, "translationY", new float[]{0.0F, nextTitleStartY});
                animatorIn.setInterpolator(new AccelerateInterpolator());
                animatorIn.setDuration(getResources().getInteger(R.integer.animation_time_short));
                animatorIn.addListener(new PlayListCollapsedListener(this));
                animatorIn.start();
            } else {
                int nextTitleEndY = ViewAnimUtil.measureHeight(pageSubContainer);
                ObjectAnimator animatorOut = ObjectAnimator.ofFloat(pageSubContainer, "translationY", new float[]{nextTitleEndY, 0.0f});
                animatorOut.setInterpolator(new AccelerateInterpolator());
                animatorOut.setDuration(getResources().getInteger(R.integer.animation_time_short));
                animatorOut.addListener(new PlayListExpandedListener(this));
                animatorOut.start();
            }

            // The page button row fades out or in alongside the slide. It chooses by its own
            // visibility, so the two views are toggled independently.
            if (horizontalPageContainer.getVisibility() == View.VISIBLE) {
                ObjectAnimator animatorIn = ObjectAnimator.ofFloat(horizontalPageContainer, "alpha", new float[]{1.0f, 0.0f});
                animatorIn.setInterpolator(new AccelerateInterpolator());
                animatorIn.setDuration(getResources().getInteger(R.integer.animation_time_short));
                animatorIn.addListener(new PlayListFadeOutListener(this));
                animatorIn.start();
            } else {
                ObjectAnimator animatorOut = ObjectAnimator.ofFloat(horizontalPageContainer, "alpha", new float[]{0.0F, 1.0f});
                animatorOut.setInterpolator(new AccelerateInterpolator());
                animatorOut.setDuration(getResources().getInteger(R.integer.animation_time_short));
                animatorOut.addListener(new PlayListFadeInListener(this));
                animatorOut.start();

            }
        } else {
            // Any other clicked view is treated as a page button; a view without a tag is ignored.
            Integer pageNumber = (Integer) view.getTag();

            if (pageNumber != null) {
                requestPage(pageNumber.intValue());
            }
        }
    }

    void requestPage(int pageNumber) {
        // Does nothing until refresh2 has set currentAlbum. The request carries the album id, the
        // page and the stored sort value, and the callback also gets the page number.
        if (currentAlbum != null) {
            ApiConfigImpl.getClient().fetchAlbumContent(playerActivity, currentAlbum.getId(), pageNumber, subscriptionState, new PageLoadCallback(this, pageNumber));
        }
    }

    /**
     * 接收UI更新通知
     */
    private final class DownloadUpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Handles only the download UI action. Type 1 marks the matching track DONE, type 6
            // marks it DOWNING, and other types are ignored. Only the first track with that id
            // changes, and the adapter is notified only when a match is found.
            if (intent != null) {
                if ("com.solvoza.fm.download.DownloadService.UpdateUi".equals(intent.getAction())) {
                    int type = intent.getIntExtra("type", -1);

                    switch (type) {
                        case 1:
                            intent.getSerializableExtra("data_album");
                            Track track = (Track) intent.getSerializableExtra("data_track");
                            if (track != null) {
                                for (Track t2 : tracks) {
                                    if (track.getId() == t2.getId()) {
                                        t2.setState(Track.DONE);
                                        trackAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                            break;
                        case 6:
                            intent.getSerializableExtra("data_album");
                            track = (Track) intent.getSerializableExtra("data_track");
                            if (track != null) {
                                for (Track t2 : tracks) {
                                    if (track.getId() == t2.getId()) {
                                        t2.setState(Track.DOWNING);
                                        trackAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

}
