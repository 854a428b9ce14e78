/*
 * Checks the featured catalogue fragment on the main screen. It covers the sub-category tabs, page
 * 0's album rows with a banner and an ad mixed in, the banner's looping pages, a sub-category
 * page, and the single-line tag row's measuring. openMain finds ClassifyAlbumListFragment among
 * main's fragments and polls until its tab strip and first list have rows. rows reads the albums
 * from a page's list adapter, skipping header and footer views. clickRow clicks one such row on
 * page 0 and returns the album carried by the intent it starts.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.common.widget.SinleMultiLineView;
import com.solvoza.jiangtan.common.widget.bannnerView.BannerViewPager;
import com.solvoza.jiangtan.common.widget.bannnerView.LoopAdapter;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

@RunWith(AppHost.Runner.class)
public class FeaturedCatalogueTest {

    private MainActivity main;
    /**
     * Set in openMain to the last ClassifyAlbumListFragment found.
     */
    private ClassifyAlbumListFragment featured;

    @Before
    public void openMain() {
        AppHost.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ClassifyAlbumListFragment) {
                featured = (ClassifyAlbumListFragment) fragment;
            }
        }
        // until gives up silently after about five seconds. If the page never loads, the test
        // fails later on a null or empty list rather than here.
        until(() -> featured.tabStrip != null && featured.pagerAdapter.getListView(0) != null && !rows(0).isEmpty());
    }

    /** Tab 0 lists category 591's sub-categories as tabs, the albums of the first with ads among them. */
    @Test
    public void featuredTabListsSubCategoriesAlbumsAndAds() {
        List<String> tabs = new ArrayList<>();
        // The strip's first child holds one view per tab, each with its label TextView as its
        // first child.
        ViewGroup strip = (ViewGroup) featured.tabStrip.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add(((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals("[全部, 儿歌, 睡前故事, 国学启蒙]", tabs.toString());

        List<Album> rows = rows(0);
        // the banner first, then the hottest; the ad of position 17 sits at index 3
        assertTrue(rows.get(0).isBanner());
        assertEquals("晚安睡前故事", rows.get(1).getTitle());
        assertFalse(rows.get(1).isAdInfo());
        assertTrue(rows.get(3).isAdInfo());
        assertTrue(rows.get(3).getHref().startsWith("single://forward/"));
        // Every row after the banner is either an ad or an album that has been played at least
        // once.
        for (Album row : rows.subList(1, rows.size())) {
            assertTrue(row.isAdInfo() || row.getPlayTimes() > 0);
        }

        // an album opens its page; the ad opens its link (album 1006)
        assertEquals(1002, clickRow(1).getId());
        // The ad row starts the same album screen as album rows, so clickRow serves both. Here it
        // carries album 1006.
        assertEquals(1006, clickRow(3).getId());

        // the banner shows the three banner albums; a tap opens the link of the one shown
        ListView list = (ListView) featured.pagerAdapter.getListView(0).getRefreshableView();
        BannerViewPager banner = (BannerViewPager) list.findViewById(R.id.image_viewpager);
        assertTrue(banner.isShown());
        assertEquals(3, ((LoopAdapter) banner.getAdapter()).getRealCount());
        // Earlier clicks' intents are cleared, so the next intent read comes from the banner tap.
        shadowOf(main).clearNextStartedActivities();
        // A down and an up at the same point (10, 10) with no time between them act as a tap on
        // the page being shown.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1002, ((Album) shadowOf(main).getNextStartedActivity().getSerializableExtra("album")).getId());
        // two pages on from the start page (3 x 100000000) the third is shown and opened
        banner.setCurrentItem(300000002, false);
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1001, ((Album) shadowOf(main).getNextStartedActivity().getSerializableExtra("album")).getId());
    }

    /** Choosing a sub-category tab lists that sub-category's albums only, without ads. */
    @Test
    public void subCategoryTabListsItsAlbums() {
        ViewGroup strip = (ViewGroup) featured.tabStrip.getChildAt(0);
        ((ViewGroup) strip.getChildAt(3)).getChildAt(0).performClick();
        until(() -> featured.pagerAdapter.getListView(3) != null && !rows(3).isEmpty());
        // selectedIndex follows the clicked tab, index 3, the last of the four.
        assertEquals(3, featured.selectedIndex);
        List<String> titles = new ArrayList<>();
        // A sub-category page carries no ad rows, which is checked on every row.
        for (Album row : rows(3)) {
            assertFalse(row.isAdInfo());
            titles.add(row.getTitle());
        }
        assertEquals("[三字经儿童版, 古诗词唱读]", titles.toString());
    }

    /** A single-line tag row with its arrow and 更多 label keeps one of each however often it is measured. */
    @Test
    public void singleLineTagRowMeasuresWithoutGrowing() {
        // Both attributes are given as the string "true" through Robolectric's attribute builder,
        // as if read from a layout.
        SinleMultiLineView tags = new SinleMultiLineView(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tcvSingleLine, "true").addAttribute(R.attr.tcvShowRightImg, "true").build());
        TextView tag = new TextView(main);
        tag.setText("儿歌");
        tag.setTag(1);
        tags.addView(tag);
        // The row is measured three times at an exact width of 360 px with an open height. One
        // added tag plus the arrow and the 更多 label make 3 children, so any views added on each
        // pass would push the count past 3.
        for (int i = 0; i < 3; i++) {
            tags.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        assertEquals(3, tags.getChildCount());
    }

    private Album clickRow(int row) {
        ListView list = (ListView) featured.pagerAdapter.getListView(0).getRefreshableView();
        // Adapter positions count header views first. With one header, row 3 is position 4.
        int position = list.getHeaderViewsCount() + row;
        shadowOf(main).clearNextStartedActivities();
        // performItemClick with a null view still calls the list's item click listener with the
        // row's position and id.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumTrackListActivity.class.getName(), opened.getComponent().getClassName());
        return (Album) opened.getSerializableExtra("album");
    }

    private List<Album> rows(int page) {
        ListView list = (ListView) featured.pagerAdapter.getListView(page).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<Album> rows = new ArrayList<>();
        // The range runs from the first non-header position to the count less the footers. With 1
        // header, 1 footer and a count of 8, items 1 to 6 are read.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add((Album) adapter.getItem(i));
        }
        return rows;
    }

    /** Lets the app run until the condition holds (at most about five seconds). */
    private static void until(BooleanSupplier done) {
        // 50 rounds of 100 ms bound the wait to about five seconds of settling.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            AppHost.settle(100);
        }
    }
}
