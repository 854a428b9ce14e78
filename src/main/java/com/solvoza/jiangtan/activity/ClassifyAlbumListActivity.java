/*
 * Shows the subcategories of one Category, passed in through the launch intent, as titled pager
 * tabs. onCreate reads the Category, shows a loading empty state and asks the API client for its
 * subcategories; the answer goes to a callback object that holds this activity. Without a Category
 * the screen shows a toast and closes. The nested pager adapter takes tab titles and the page
 * count from the subcategory list and drops cached list views as pages are destroyed. onResume and
 * onPause turn banner autoplay on the adapter's discovery page on and off.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.SubCategory;
import com.lannorix.lib.api2.model2.CategoryGroup;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.BannerGridAdapter;
import com.solvoza.jiangtan.adapters.PodcastTagPopup;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.LannorixPagerSlidingTabStrip;
import com.solvoza.jiangtan.common.widget.LannorixViewPaper;
import com.solvoza.jiangtan.common.widget.SinleMultiLineView;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.ClassifyAlbumRefresher;
import com.solvoza.lib.ApiConfigImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 二级分类列表页面
 */
public class ClassifyAlbumListActivity extends BasePlayerActivity implements View.OnClickListener, SinleMultiLineView.Marker {
    /**
     * Set only from the intent extra; when non-null it is copied into categoryGroup, whose id is
     * what loadAlbums sends.
     */
    Category category;
    DTActionBar.ButtonInfo actionBarItem;
    DTActionBar actionBar;
    LannorixPagerSlidingTabStrip tabStrip;
    LannorixViewPaper viewPager;
    ImageView slideDownButton;
    EmptyStateView emptyView;
    EmptyStateView emptyViewPager;
    ClassifyPagerAdapter pagerAdapter;
    ArrayList<SubCategory> subCategories;
    PodcastTagPopup slideController;
    CategoryGroup categoryGroup = new CategoryGroup();
    int pageIndex = 0;
    boolean refreshing = false;
    boolean scrolling = false;
    boolean loadFinished = false;
    String subCategoryId = "0";
    private FrameLayout frameLayout;
    private RelativeLayout tabsLayout;
    /**
     * Created when the field is initialised and given a reference to this activity, so the
     * subcategory response can reach the activity's fields.
     */
    private RequestCallback categoryCallback = new ClassifyAlbumListLoadCallback(this);
    private Boolean slideEnabled = true;
    private boolean dataReady = false;
    Program.OnProgramItemClickListener albumClickListener = new ClassifyAlbumItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_sub);
        frameLayout = (FrameLayout) (findViewById(R.id.framelayout));
        slideDownButton = (ImageView) findViewById(R.id.subSlideDown);
        viewPager = (LannorixViewPaper) findViewById(R.id.subClassViewPager);
        tabsLayout = (RelativeLayout) findViewById(R.id.rLTabs);

        actionBarItem = new DTActionBar.ButtonInfo(getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(), R.drawable.filter_ico_xhdpi));
        DTActionBar.ButtonInfo itemLeft = new DTActionBar.ButtonInfo(getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar = (DTActionBar) findViewById(R.id.titleBar);
        // Back button on the left; its listener is a separate object that holds this activity.
        actionBar.setOptionButton(itemLeft, new ClassifyAlbumListBackListener(this));
        actionBar.setMenuButton(DTActionBar.MenuMode.IMAGE, new DTActionBar.ButtonInfo(
                null, BitmapFactory.decodeResource(getResources(), R.drawable.filter_ico_xhdpi)),
                new ClassifyAlbumSortListener(this));
        // Page-level empty state; it starts in the loading state so the screen shows progress
        // until the subcategory request answers, and its retry goes through
        // ClassifyAlbumListRefreshCallback.
        emptyView = new EmptyStateView(findViewById(R.id.layoutEmpty), this, new ClassifyAlbumListRefreshCallback(this));//空状态
        emptyView.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi),
                getString(R.string.blank_refresh_btn));
        emptyView.showLoading();
        //获取栏目数据
        if (getIntent() != null) {
            // The key must match the one start() writes; any other key yields null here and the
            // screen closes.
            Serializable serializableCategory = getIntent().getSerializableExtra("data_category");
            if (serializableCategory != null) {
                category = (Category) serializableCategory;
            }
        }
        // Covers a missing intent, a missing extra and a null value; the else branch keeps the
        // load and the click wiring from running on that path.
        if (category == null) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Stored before loadAlbums because loadAlbums reads the id through categoryGroup, not
            // through the category field.
            categoryGroup.setCategory(category);
            loadAlbums();
            slideDownButton.setOnClickListener(this);
        }
    }

    /**
     * Requests the subcategories of the current category and delivers the answer to
     * categoryCallback; categoryGroup must already hold a category, which onCreate sets before the
     * first call.
     */
    final void loadAlbums() {
        ApiConfigImpl.getClient().fetchSubcategories(this, categoryGroup.getCategory().getId(), categoryCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subSlideDown:
                // Opens the tag popup anchored to the action bar.
                slideController.showAt(actionBar);
                break;
            case R.id.subSlideUp:
                // Brings the tab row back into view.
                tabsLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for other screens; puts the category under the same key that onCreate reads.
     */
    public static void start(Context context, Category category) {
        Intent intent = new Intent(context, ClassifyAlbumListActivity.class);
        intent.putExtra("data_category", category);
        context.startActivity(intent);
    }


    /**
     * Static nested adapter, so it reaches the activity only through the reference passed to its
     * constructor.
     */
    static final class ClassifyPagerAdapter extends PagerAdapter {
        private int lastPosition;
        /**
         * Page list views cached by pager position; destroyItem removes an entry by that same
         * position.
         */
        private Map<Integer, PullToRefreshListView> pageListViews = new HashMap<Integer, PullToRefreshListView>();
        private boolean refreshEnabled = false;
        private ClassifyAlbumListActivity activity;
        private List<SubCategory> subCategories;
        private Program.OnProgramItemClickListener itemClickListener;
        private Category category;
        private Boolean firstLoad;
        private String titleTag;
        private LannorixPagerSlidingTabStrip tabStrip;

        private ClassifyAlbumRefresher discoveryPage;

        public ClassifyPagerAdapter(LannorixPagerSlidingTabStrip tabStrip,
                                    ClassifyAlbumListActivity activity, Category category, List<SubCategory> subCategories,
                                    Program.OnProgramItemClickListener itemClickListener, Boolean firstLoad, String titleTag) {
            this.activity = activity;
            this.subCategories = subCategories;
            this.itemClickListener = itemClickListener;
            this.category = category;
            this.firstLoad = firstLoad;
            this.titleTag = titleTag;
            this.tabStrip = tabStrip;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Treats the page object as the View itself, which matches the identity check in
            // isViewFromObject.
            container.removeView((View) object);
            AppLogger.logAll("container.removeView((View) object);");
            pageListViews.remove(position);
            AppLogger.logAll("listViews.remove(listViews.get(position));");
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer) {
            // A null observer is ignored instead of being passed to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            AppLogger.logAll("getPageTitle(int position)" + position);
            // Records the latest position the tab strip asked a title for.
            lastPosition = position;
            // The title comes straight from the subcategory at that index, so position must be
            // below getCount().
            return subCategories.get(position).getTitle();
        }

        @Override
        public final int getCount() {
            // One page per subcategory; the list must be non-null whenever the pager asks.
            return subCategories.size();
        }

        public final ClassifyAlbumRefresher getDiscoveryPage() {
            return discoveryPage;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes banner autoplay when the screen becomes visible; onPause stops it again.
        setAdapterActive(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setAdapterActive(false);
    }

    /**
     * Walks from the pager adapter to its discovery page to the banner adapter and stops at the
     * first null, so it does nothing before the pager is built.
     */
    private void setAdapterActive(boolean active) {
        BannerGridAdapter bannerGridAdapter = null;
        if (pagerAdapter != null && pagerAdapter.getDiscoveryPage() != null) {
            bannerGridAdapter = pagerAdapter.getDiscoveryPage().getColumnAdapter();
        }
        if (bannerGridAdapter != null) {
            bannerGridAdapter.setAutoPlay(active);
        }
    }

    public final void showPagerEmptyView() {
        // Reveals the container that holds the pager-level empty state.
        frameLayout.setVisibility(View.VISIBLE);
        // A new EmptyStateView is created on every call; its retry goes through
        // ClassifyAlbumListReloadCallback, not the page-level refresh callback.
        emptyViewPager = new EmptyStateView(findViewById(R.id.layoutEmptyViewPager), this, new ClassifyAlbumListReloadCallback(this));//空状态
        emptyViewPager.setEmptyContent(R.drawable.wifi_xhdpi, getString(R.string.blank_no_wifi),
                getString(R.string.blank_refresh_btn));
        // Starts in the loading state rather than showing the no-network content set just above.
        emptyViewPager.showLoading();
    }

}
