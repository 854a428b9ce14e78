/*
 * Lists the albums of one Category in a list that loads more on pull-up, under a header holding a
 * subcategory grid and three sort choices. onCreate reads the Category from the launch intent and
 * wires the header plus a second, fixed copy of the grid and radios from the layout. It then
 * requests the subcategories and the first album page; the answers go to callback objects holding
 * this activity. A sort change on either copy checks both alike, resets to page 1, clears the
 * albums and reloads. pageNo, sortType and noMoreData decide what loadPage requests and how a
 * pull-up is answered.
 */
package com.solvoza.jiangtan.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.SubCategory;
import com.lannorix.statistics.EventTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.AlbumGridAdapter2;
import com.solvoza.jiangtan.adapters.SubCategoryAdapter;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.player.PlayerEngine;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 一级分类下二级列表页面
 */
public class ClassifyAlbumNewListActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /*************综合排序类型******************/
    private final int excellentType = 2;
    /**
     * Sort codes sent as sortType to fetchCategoryContent: 2 for the default combined order, 1 for
     * newest, 0 for most popular; sortType starts at excellentType.
     */
    private final int newType = 1;
    private final int mostType = 0;

    boolean isLoading = false;// 是否正在加载更多
    boolean isRefreshing = false;//是否正在上拉加载
    /**
     * Read by onPullUpToRefresh: when true, a pull shows the end-reached message instead of
     * requesting another page; resetPaging clears it.
     */
    private boolean noMoreData = false;//是否无更多数据

    private PlayerEngine dataManager;
    private String logTag = ClassifyAlbumNewListActivity.class.getSimpleName();//调试标签

    /**********************栏目目录下的子栏目信息**************************/
    Category category;
    private int sortType = excellentType;
    private TextView categoryIndicator;
    TextView subCategoryIndicator;
    ArrayList<SubCategory> subCategories;
    /**
     * Shared by the header grid and the fixed grid, so both show the same subCategories list.
     */
    SubCategoryAdapter subCategoryAdapter;
    /**
     * Overwritten from category.getSubcategoryId() by loadPage and by the newest-sort branch
     * before each album request.
     */
    int subCategoryId = 0;
    /************************栏目下的专辑信息************************/
    boolean scrollToTop = true;
    ArrayList<Album> albums = new ArrayList<Album>();
    private ImageView headerUpButton;
    private RadioButton excellentRadio;
    private RadioButton newRadio;
    private RadioButton mostRadio;
    private ImageView upButton;
    private RadioButton mainExcellentRadio;
    private RadioButton mainNewRadio;
    private RadioButton mainMostRadio;
    DTActionBar actionBar;

    ProgressBarText listProgressBar;
    ProgressBarText headerProgressBar;
    GridView headerGridView;
    GridView mainGridView;
    View headerView;
    int screenHeight;

    /***************上拉加载更多**********************/
    PullToRefreshListView pullToRefreshList;
    private Button arrowButton;
    AlbumGridAdapter2 albumAdapter;
    //下拉显示样式
    View listHeader;
    View slideDownView;
    ObjectAnimator slideDownAnimator;
    private ObjectAnimator slideUpAnimator;
    View noNetView;
    View headerNoNetView;
    /**
     * Page that loadPage requests; set back to 1 on a sort change and by resetPaging.
     */
    int pageNo = 1;
    boolean firstLoad = true;
    String channelPage;//统计点击地址来源
    String categoryTitle;//分类标题
    /**
     * Both callbacks hold this activity, so the subcategory and album responses can update its
     * lists and adapters.
     */
    RequestCallback categoryCallback = new ClassifyAlbumNewCategoryCallback(this);
    RequestCallback albumCallback = new ClassifyAlbumNewProgramCallback(this);

    private AbsListView.OnScrollListener scrollListener = new ClassifyAlbumNewScrollListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dataManager = LannoRixApplication.getInstance().getPlayerController();
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.activity_classify);
        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.sub_category_list);
        listProgressBar = (ProgressBarText) findViewById(R.id.progressbar_text);
        arrowButton = (Button) findViewById(R.id.button_arrow);
        listHeader = findViewById(R.id.listview_header);
        categoryIndicator = (TextView) findViewById(R.id.category_indicator);
        subCategoryIndicator = (TextView) findViewById(R.id.sub_category_indicator);
        slideDownView = findViewById(R.id.slide_down);
        slideDownView.setOnClickListener(this);
        arrowButton.setOnClickListener(this);
        listHeader.setOnClickListener(this);

        //获取栏目数据
        if (getIntent() != null) {
            // Same key that start() writes.
            Serializable serializableCategory = getIntent().getSerializableExtra("data_category");
            if (serializableCategory != null) {
                category = (Category) serializableCategory;
            }
        }
        actionBar = (DTActionBar) findViewById(R.id.header);
        DTActionBar.ButtonInfo itemLeft = new DTActionBar.ButtonInfo(getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));

        // Empty title when no Category arrived.
        actionBar.setTitle(category != null ? category.getTitle() : "");
        actionBar.setOptionButton(itemLeft, new BackClickListener(this));

        /****************子栏目专辑的统计********************/
        PlayingActionBarHelper pageStatsTracker = new PlayingActionBarHelper(actionBar, "album list");
        pageStatsTracker.refreshPlayButton();
        /********************************统计**********************/

        noNetView = LayoutInflater.from(this).inflate(R.layout.no_netconnect, null);
       // The no-network view is added as a sibling of the list inside the list's parent, and only
       // when that parent is a ViewGroup.
       if (pullToRefreshList.getParent() != null && pullToRefreshList.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) pullToRefreshList.getParent();
            parent.addView(noNetView);
        }
        noNetView.setOnClickListener(new RetryClickListener(this));
        channelPage = StatisticsUtils.StatEvent.ChannelPageTo.toString();
        categoryTitle = category.getTitle();

        // Inflated without a parent; it becomes the list's header further down and carries its own
        // copy of the grid, sort radios, up button and progress bar.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_gridview_classifyalbum, null);
        headerUpButton = (ImageView) headerView.findViewById(R.id.up_button);
        excellentRadio = (RadioButton) headerView.findViewById(R.id.excellent_recomment);
        newRadio = (RadioButton) headerView.findViewById(R.id.new_recomment);
        mostRadio = (RadioButton) headerView.findViewById(R.id.most_recomment);
        headerProgressBar = (ProgressBarText) headerView.findViewById(R.id.progressbar_header);
        headerNoNetView = headerView.findViewById(R.id.no_net);
        // All six sort radios report to this activity's onCheckedChanged, which tells them apart
        // only by id, so the header copies and the fixed copies behave the same.
        excellentRadio.setOnCheckedChangeListener(this);
        newRadio.setOnCheckedChangeListener(this);
        mostRadio.setOnCheckedChangeListener(this);
        headerUpButton.setOnClickListener(new ScrollToSecondItemClickListener(this));
        headerNoNetView.setOnClickListener(new HeaderRetryClickListener(this));
        // The scroll listener goes on the inner ListView, not on the pull-to-refresh wrapper.
        pullToRefreshList.getRefreshableView().setOnScrollListener(scrollListener);

        subCategories = new ArrayList<SubCategory>();
        headerGridView = (GridView) headerView.findViewById(R.id.sub_category);
        subCategoryAdapter = new SubCategoryAdapter(this, subCategories);
        headerGridView.setAdapter(subCategoryAdapter);
        headerGridView.setOnItemClickListener(new CategoryItemClickListener(this));

        // These lookups search the activity layout before headerView is added to the list, so they
        // find the layout's fixed copies that share the header's ids.
        upButton = (ImageView) findViewById(R.id.up_button);
        mainExcellentRadio = (RadioButton) findViewById(R.id.excellent_recomment);
        mainNewRadio = (RadioButton) findViewById(R.id.new_recomment);
        mainMostRadio = (RadioButton) findViewById(R.id.most_recomment);
        // Hides the layout's own progress bar; the header's copy stays referenced in
        // headerProgressBar.
        findViewById(R.id.progressbar_header).setVisibility(View.GONE);
        mainExcellentRadio.setOnCheckedChangeListener(this);
        mainNewRadio.setOnCheckedChangeListener(this);
        mainMostRadio.setOnCheckedChangeListener(this);
        upButton.setOnClickListener(new ScrollToHeaderClickListener(this));
        mainGridView = (GridView) findViewById(R.id.sub_category);
        mainGridView.setAdapter(subCategoryAdapter);
        mainGridView.setOnItemClickListener(new SubCategoryItemClickListener(this));

        pullToRefreshList.getMode();
        pullToRefreshList.setOnRefreshListener(this);
        // The header goes in before the adapter is set; before API 19, ListView rejects headers
        // added after setAdapter.
        pullToRefreshList.getRefreshableView().addHeaderView(headerView);
        albumAdapter = new AlbumGridAdapter2(this, albums);
        albumAdapter.setListener(new AlbumItemClickListener(this));
        pullToRefreshList.setAdapter(albumAdapter);
        // Only pulling from the end is active, which is why onPullDownToRefresh has no body.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshList.setEmptyView((View) null);

        // Subcategories and the first album page are requested one after the other, and each
        // answer goes to its own callback.
        ApiConfigImpl.getClient().fetchSubcategories(this, category.getId(), categoryCallback);
        subCategoryId = category.getSubcategoryId();
        loadPage();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public static void start(Context context, Category category) {
        Intent intent = new Intent(context, ClassifyAlbumNewListActivity.class);
        intent.putExtra("data_category", category);
        context.startActivity(intent);
    }

    /**
     * Requests page pageNo in the current sortType for the category and its subcategory id; it
     * does not advance pageNo, and it does nothing when no Category arrived.
     */
    final void loadPage() {
        if (category != null) {
            subCategoryId = category.getSubcategoryId();
            ApiConfigImpl.getClient().fetchCategoryContent(ClassifyAlbumNewListActivity.this, category.getId(),
                    subCategoryId, pageNo, sortType, albumCallback);
        }
    }

    /**
     * Static so the callback and listener classes can restart paging on the activity they hold; it
     * issues no request itself.
     */
    static void resetPaging(ClassifyAlbumNewListActivity activity) {
        activity.pageNo = 1;
        activity.noMoreData = false;
    }

    /**
     * smoothScrollToPositionFromTop exists from API 11 on; the SDK check below keeps older devices
     * on setSelection.
     */
    @TargetApi(11)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_arrow:
            case R.id.listview_header:
                StatisticsUtils.logEventWithParam(ClassifyAlbumNewListActivity.this, channelPage, categoryTitle, "downHeader");
                // Scrolls so list position 1 sits at the top with no offset; the older branch
                // jumps there without animation.
                if (scrollToTop) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        pullToRefreshList.getRefreshableView().smoothScrollToPositionFromTop(1, 0);
                    } else {
                        pullToRefreshList.getRefreshableView().setSelection(1);
                    }
                } else {
                    // Slides the fixed panel from hidden to just under the action bar over 500 ms.
                    // Example: with a 100 px action bar and a 300 px panel, y goes from -200,
                    // where the panel's bottom meets the action bar's bottom, to 100.
                    slideDownAnimator = ObjectAnimator.ofFloat(slideDownView, "y", new float[]{
                            -slideDownView.getHeight() + actionBar.getHeight(),
                            actionBar.getHeight()}).setDuration(500);
                    slideDownAnimator.addListener(new FadeInAnimatorListener(this));
                    // Scrolls the list back by the header height minus the list-header height over
                    // the same 500 ms, so the list moves in step with the panel; a 400 px header
                    // and a 60 px list header give -340.
                    pullToRefreshList.getRefreshableView().smoothScrollBy(
                            -headerView.getHeight() + listHeader.getHeight(), 500);
                    slideDownAnimator.start();
                }
        }
    }

    /**
     * The reverse of the slide-down in onClick: y runs from the action bar height to that height
     * minus the panel height, over 300 ms, with FadeOutAnimatorListener attached.
     */
    final void slideUpHeader() {
        slideUpAnimator = ObjectAnimator.ofFloat(slideDownView, "y", new float[]{actionBar.getHeight(),
                -slideDownView.getHeight() + actionBar.getHeight()}).setDuration(300);
        slideUpAnimator.addListener(new FadeOutAnimatorListener(this));
        slideUpAnimator.start();
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cleared on every pull-up, before any branch runs.
        isRefreshing = false;
        // Three outcomes: end reached, online and offline. Each branch sets the drawable and all
        // three labels because an earlier pull may have left another branch's labels in place.
        if (noMoreData) {
            pullToRefreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            pullToRefreshList.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
            pullToRefreshList.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
            pullToRefreshList.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
            // No request is made; the runnable is posted on the list view to run 1 s later.
            pullToRefreshList.postDelayed(new LoadMoreCompleteRunnable(this), 1000);
        } else {
            if (NetworkChecker.isNetworkAvailable(this)) {
                pullToRefreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
                pullToRefreshList.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                pullToRefreshList.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
                pullToRefreshList.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
                // Only this branch requests data, and it asks for pageNo as it stands.
                loadPage();
            } else {
                pullToRefreshList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
                pullToRefreshList.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
                pullToRefreshList.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
                pullToRefreshList.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
                // Offline: no request is made, and a runnable is posted to run after 1 s.
                pullToRefreshList.postDelayed(new RefreshCompleteRunnable(this), 1000);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // These three steps and the tail after the switch run for every change event, including
        // those where isChecked is false.
        slideDownView.setVisibility(View.INVISIBLE);
        slideUpHeader();
        pullToRefreshList.getRefreshableView().setSelection(0);
        switch (buttonView.getId()) {
            case R.id.excellent_recomment:
                if (isChecked) {//综合排序
                    sortType = excellentType;
                    // Example: tapping the header copy checks it while the fixed copy is still
                    // unchecked, so the condition holds and page 1 loads. The setChecked calls
                    // below then check the fixed copy, which calls this method again with both
                    // checked, so no second request or log follows.
                    if (!excellentRadio.isChecked() || !mainExcellentRadio.isChecked()) {
                        pageNo = 1;
                        loadPage();
                        StatisticsUtils.logEventWithParam(ClassifyAlbumNewListActivity.this, channelPage, categoryTitle, getString(R.string.classify_category_excellent_recomment));
                        EventTracker.logEvent(ClassifyAlbumNewListActivity.this, "album list", "normal_click", null);
                    }
                    // Mirrors the choice onto both copies so they never disagree.
                    excellentRadio.setChecked(true);
                    mainExcellentRadio.setChecked(true);
                    categoryIndicator.setText(getString(R.string.classify_category_excellent_recomment));
                }
                break;
            case R.id.new_recomment:
                if (isChecked) {//最新
                    sortType = newType;
                    if (!newRadio.isChecked() || !mainNewRadio.isChecked()) {
                        // Requests page 1 with newType when the first copy of this button becomes
                        // checked.
                        pageNo = 1;
                        // The same request loadPage makes, written inline; unlike the other two
                        // branches, this one logs no statistics event.
                        if (category != null) {
                            subCategoryId = category.getSubcategoryId();
                            ApiConfigImpl.getClient().fetchCategoryContent(this, category.getId(),
                                    subCategoryId,  pageNo, sortType,albumCallback);
                        }
                    }
                    newRadio.setChecked(true);
                    mainNewRadio.setChecked(true);
                    // Uses the tapped button's own text, where the other two branches use a string
                    // resource.
                    categoryIndicator.setText(buttonView.getText());
                }
                break;
            case R.id.most_recomment:
                if (isChecked) {//最热
                    sortType = mostType;
                    if (!mostRadio.isChecked() || !mainMostRadio.isChecked()) {
                        pageNo = 1;
                        loadPage();
                        StatisticsUtils.logEventWithParam(ClassifyAlbumNewListActivity.this, channelPage, categoryTitle, getString(R.string.classify_category_most_recomment));
                        EventTracker.logEvent(ClassifyAlbumNewListActivity.this, "album list", "playmore_click", null);
                    }
                    mostRadio.setChecked(true);
                    mainMostRadio.setChecked(true);
                    categoryIndicator.setText(getString(R.string.classify_category_most_recomment));
                }
                break;
            default:
                break;
        }
        // Removes the previous sort's albums from the adapter's list.
        this.albums.clear();
        albumAdapter.notifyDataSetChanged();
        // Pull-up is turned off after a sort change; the posted runnable runs later on the UI
        // thread, after the work already queued ahead of it.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshList.post(new ClassifyAlbumNewLayoutRunnable(this));
    }
}
