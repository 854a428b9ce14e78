/*
 * Builds the home page banner: a looping pager over recommend items that advances every five
 * seconds and reports ad exposures. The listeners and AutoScrollTask share its package-private
 * fields, reading and updating currentPosition and lastPosition. Auto-scroll runs as a Runnable on
 * one Handler, which posts the next position to a second Handler whose callback moves the pager.
 */
package com.solvoza.jiangtan.business.discovery;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.common.widget.bannnerView.BannerViewPager;
import com.solvoza.jiangtan.common.widget.bannnerView.BannerViewPagerAdapter;
import com.solvoza.lib.util.MiscUtil;

import java.util.List;

/**  
 * @Description 首页广告轮播的viewpager
 */
public final class HomeBannerView extends ViewFactory{
    
    BannerViewPager viewPager = null;

    /**
     * This is the pager's adapter position, not a real item index; the constructor's currentPage
     * seeds it and setupBanner turns it into the starting page.
     */
    int currentPosition = 0;
    
    int lastPosition = -1;
    
    String statSource = "home page";

    private View rootView;
    
    boolean isAdEnabled = false;

    List<HomeRecommend> recommends;

    Context context;

    BannerViewPagerAdapter pagerAdapter;

    Handler scrollHandler = new Handler(new BannerHandlerCallback(this));
    private Handler handler = new Handler();
    boolean autoScrollEnabled = true;
    private Runnable autoScrollTask = new AutoScrollTask(this);

    PageListener pageListener = null;
    
    private HomeBannerView(Context context, List<HomeRecommend> recommends) {
        this.context = context;
        this.recommends = recommends;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param recommends 推荐条目list
     */
    public HomeBannerView(Context context, List<HomeRecommend> recommends,
                          int currentPage, int aspectWidth, int aspectHeight) {
        this(context, recommends);

        this.currentPosition = currentPage;
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
    }

    /**
     * 更新数据集
     * @param context 上下文
     * @param recommends 推荐条目list
     */
    public void updateRecommends(Context context, List<HomeRecommend> recommends,
                                 int aspectWidth, int aspectHeight) {
        // List.equals compares elements, so an equal new list leaves an existing pager alone; a
        // null list is still stored but never triggers a rebuild.
        boolean changed = recommends != null && !recommends.equals(this.recommends);
        this.context = context;
        this.recommends = recommends;
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;

        // Before getView has run there is no pager, and getView uses the new data when it builds
        // one.
        if (changed && viewPager != null) {
            setupBanner();
        }
    }

    //统计来源
    public void setStatSource(String statSource) {
        this.statSource = statSource;
    }

    private int aspectWidth;
    private int aspectHeight;

    public View getView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(
                    R.layout.home_listview_recommend_layout, null);
            viewPager = (BannerViewPager) rootView.findViewById(R.id.image_viewpager);

            viewPager.setOffscreenPageLimit(3);
            setupBanner();

            viewPager.addOnPageChangeListener(new BannerPageChangeListener(this));
            viewPager.setOnTapListener(new BannerClickListener(this));
            viewPager.setOnTouchListener(new BannerTouchListener(this));

            // setupBanner called setCurrentItem before the page listener was added, so the
            // exposure for the first page is reported here instead.
            HomeRecommend recommend = recommends.get(pagerAdapter.toRealPosition(currentPosition));
            if (recommend.getIsAdvertisement() == 1 && isAdEnabled) {
                AdInfo info = new AdInfo();
                info.setExposure_url(recommend.getExposure_url());
                info.setSecond_exposure_url(recommend.getSecond_exposure_url());
                info.setId(recommend.getId());
                AdDisplayHelper.report(context, info, AdDisplayHelper.ACTION_SHOW);
            }

            startAutoScroll();
        }
        return rootView;
    }

    //停止自动轮播
    public void stopAutoScroll() {
        autoScrollEnabled = false;
        handler.removeCallbacks(autoScrollTask);
    }

    public void startAutoScroll() {
        // Removing any pending task first keeps at most one step queued, so repeated calls only
        // restart the five-second delay.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 5000);
    }
    
    public void setAdEnabled(boolean enabled) {
        isAdEnabled = enabled;
    }

    private void setupBanner() {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic: a 1080-pixel screen with a 750 by 300 aspect gives 432 pixels; an
        // aspectWidth of 0 throws.
        int bannerHeight = screenWidth * aspectHeight / aspectWidth;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, Float.valueOf(bannerHeight).intValue());
        params.setMargins(MiscUtil.dpToPx(30), 0, MiscUtil.dpToPx(30), 0);
        viewPager.setLayoutParams(params);

        pagerAdapter = new BannerViewPagerAdapter(context, recommends, bannerHeight);
        pagerAdapter.setItems(recommends);
        viewPager.setAdapter(pagerAdapter);

        //首次从很大的位置开始，便于左右循环滑动
        if (currentPosition == 0) {
            // Starting far from zero lets the user swipe left as well. The value is a multiple of
            // the item count, for example 300000000 for 3 items, so the position modulo the count
            // is 0. It fits in an int only up to 21 items.
            currentPosition = recommends.size() * 1000 * 100000;
        } else {
            // A nonzero position, whether from the constructor or an earlier setup, moves on by
            // one page each time the banner is set up.
            currentPosition += 1;
        }
        viewPager.setCurrentItem(currentPosition);
    }

    public interface PageListener {

        void onPageChanged(int position);
    }
}
