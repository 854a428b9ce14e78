/*
 * Checks two routes into the rank screens: from the empty listening history's go-see button to the
 * paged track hot rank, and from the homepageRank link to the rank list and then the podcaster
 * rank. Both tests start the app host themselves, capture each started intent through Robolectric
 * shadows and build the target activity from that intent by hand. Rank data arrives after the
 * screens are set up, so waitFor polls an adapter until it has items. RecyclerViews are measured
 * and laid out at 360×600 before a row's view holder is clicked.
 */
package com.solvoza.jiangtan.modules.home.ranklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.jiangtan.activity.RankListActivity;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.modules.home.danxingben.ListenHistoryFragment;
import com.solvoza.lib.util.UriRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankListsTest {

    /**
     * Polls up to 50 times with 100 ms settles, about five seconds in all, and returns as soon as
     * the adapter holds items; it never fails on timeout and leaves that to the caller's
     * assertions.
     */
    private static void waitFor(HeaderRecyclerAdapter<?> adapter) {
        for (int i = 0; i < 50 && adapter.getItems().isEmpty(); i++) {
            AppHost.settle(100);
        }
    }

    /** Empty history → "go see" → the track hot rank with day/week/month tabs; a row plays its track. */
    @Test
    public void historyGoSeeOpensTrackRankAndPlays() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        // The tab strip is the first child of R.id.tabs; clicking child 2, the third tab, brings
        // up the ListenHistoryFragment that the loop below looks for.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        tabStrip.getChildAt(2).performClick();
        View history = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListenHistoryFragment) {
                history = f.getView();
            }
        }
        // With no history yet, the fragment's at_once_to_look button starts RankListPagesActivity,
        // which is caught as the next started intent.
        history.findViewById(R.id.at_once_to_look).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RankListPagesActivity.class.getName(), started.getComponent().getClassName());

        // The caught intent is passed to buildActivity so that the extras the button set reach the
        // rank pages.
        RankListPagesActivity ranks = Robolectric.buildActivity(RankListPagesActivity.class, started).setup().visible().get();
        // There must be three period tabs with 周榜 at index 1; each page is a RecyclerView tagged
        // with its Period, so the day page is found by tag, not by position.
        assertEquals(3, ranks.tabLayout.getTabCount());
        assertEquals("周榜", ((TextView) ranks.tabLayout.getTabAt(1).getCustomView()).getText().toString());
        RecyclerView day = (RecyclerView) ranks.viewPager.findViewWithTag(RankPageAdapter.Period.day);
        HeaderRecyclerAdapter<?> adapter = (HeaderRecyclerAdapter<?>) day.getAdapter();
        waitFor(adapter);
        List<?> items = adapter.getItems();
        // More than one ranked item must arrive; item 0 is the top track, whose id is later
        // matched against the play intent.
        assertTrue(items.size() > 1);
        Track top = ((RankItem) items.get(0)).getContent();
        assertNotNull(top.getTitle());

        // The day list is measured and laid out by hand at 360×600 so that position 0 has a bound
        // view holder to click.
        day.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        day.layout(0, 0, 360, 600);
        day.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = null;
        // Drains every service intent started so far and keeps the last one whose action is
        // action_start; that intent must target NewPlayerService and carry the top track as
        // play_track.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if ("action_start".equals(i.getAction())) {
                play = i;
            }
        }
        assertEquals(NewPlayerService.class.getName(), play.getComponent().getClassName());
        assertEquals(top.getId(), ((Track) play.getSerializableExtra("play_track")).getId());
    }

    /** The rank list screen (link homepageRank) lists the ranks; the podcaster rank opens a podcaster's page. */
    @Test
    public void rankListScreenOpensPodcasterRank() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        UriRouter.navigate(app, "single://forward/homepageRank", "");
        Intent started = shadowOf(app).getNextStartedActivity();
        RankListActivity list = Robolectric.buildActivity(RankListActivity.class, started).setup().visible().get();
        ListView ranks = null;
        // The child list only appears once loading is done, so findViewById is retried up to 50
        // times with 100 ms settles.
        for (int i = 0; i < 50 && ranks == null; i++) {
            AppHost.settle(100);
            ranks = (ListView) list.findViewById(R.id.childListView);
        }
        // There are five ranks and the podcaster rank is at position 3; its row is built straight
        // from the adapter with getView, so the check does not depend on layout.
        assertEquals(5, ranks.getAdapter().getCount());
        int podcasterRank = 3;
        View row = ranks.getAdapter().getView(podcasterRank, null, ranks);
        assertEquals("主播热度榜", ((TextView) row.findViewById(R.id.tvAlbumName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.track_1).getVisibility());

        // Clicking item 3 opens SingleRankListActivity for the podcaster rank, whose items must
        // each carry a podcaster.
        ranks.performItemClick(row, podcasterRank, 0);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleRankListActivity.class.getName(), started.getComponent().getClassName());
        SingleRankListActivity single = Robolectric.buildActivity(SingleRankListActivity.class, started).setup().visible().get();
        HeaderRecyclerAdapter<?> adapter = (HeaderRecyclerAdapter<?>) single.rankList.getAdapter();
        waitFor(adapter);
        RankItem first = (RankItem) adapter.getItems().get(0);
        assertNotNull(first.getPodcaster());

        single.rankList.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        single.rankList.layout(0, 0, 360, 600);
        // If the adapter has a header view, that header takes position 0 and the first item's row
        // sits at 1; with no header, the row is at 0.
        View firstRow = single.rankList.findViewHolderForAdapterPosition(adapter.getHeaderView() == null ? 0 : 1).itemView;
        // the row shows the newest track of the podcaster's album (月亮叔叔: 晚安睡前故事)
        assertEquals("更新至: 小兔子找妈妈", ((TextView) firstRow.findViewById(R.id.lastContent)).getText().toString());
        firstRow.performClick();
        // The row opens PodcastHomePageActivity from the single-rank screen, with the podcaster's
        // id as a long extra; 0 is only the fallback when the extra is missing.
        Intent page = shadowOf(single).getNextStartedActivity();
        assertEquals(PodcastHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(first.getPodcaster().getId(), page.getLongExtra("extra_podcaster_id", 0));
    }
}
