/*
 * Follows the radio link from the router into the podcast directory and through to a podcaster's
 * home page. Each screen is built with Robolectric from the intent the one before it started. The
 * test waits for the server's answers to fill the pager, checks that the first page is the
 * recommend page with its podcasters, and then picks the 故事 tag from the tag popup. On that tag's
 * page, a click on the 月亮叔叔 row must start the podcaster's home page with the podcaster's id.
 */
package com.solvoza.jiangtan.modules.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.lib.util.UriRouter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadioDirectoryTest {

    /** The radio link opens the directory on its recommend page; a tag from the tag popup lists its podcasters. */
    @Test
    public void recommendPageThenTagPodcasters() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        UriRouter.navigate(app, "single://forward/radio", "");
        Intent started = shadowOf(app).getNextStartedActivity();
        PodcastActivity radio = Robolectric.buildActivity(PodcastActivity.class, started).setup().visible().get();
        // The fragment adapter is filled only when the tag-list answer arrives. The loop polls up
        // to 50 times with 100 ms settles, about five seconds, and then settles one more second so
        // the first page can load its own content.
        for (int i = 0; i < 50 && radio.fragmentAdapter.getCount() == 0; i++) {
            AppHost.settle(100);
        }
        AppHost.settle(1000);
        assertEquals("推荐", radio.fragmentAdapter.getPageTitle(0).toString());
        assertEquals(0, radio.viewPager.getCurrentItem());
        List<String> recommended = Screen.texts(radio.viewPager);
        assertTrue(recommended.toString(), recommended.contains("热门主播") && recommended.contains("月亮叔叔"));

        // the tag popup: pick "故事"
        radio.findViewById(R.id.iv_sub_slide_down).performClick();
        assertTrue(radio.tagPopup.isShowing());
        int story = -1;
        // Every tag cell is built with a fresh getView and scanned, and the matching cell is
        // clicked. story keeps that cell's position so the pager's current item can be compared
        // with it afterwards.
        for (int i = 0; i < radio.tagAdapter.getCount(); i++) {
            View cell = radio.tagAdapter.getView(i, null, radio.tagGrid);
            if ("故事".equals(((TextView) cell.findViewById(R.id.text)).getText().toString())) {
                story = i;
                cell.findViewById(R.id.text).performClick();
            }
        }
        // A position above 0 also makes sure the pick is not the recommend page, which was checked
        // above to be page 0.
        assertTrue(story > 0);
        assertEquals(story, radio.viewPager.getCurrentItem());
        TagPodcastFragment page = null;
        AppHost.settle(300);
        // The tag's page is found by the Tag in its "tag" argument, named 故事, rather than by pager
        // position, out of every fragment the manager holds.
        for (Fragment f : radio.getSupportFragmentManager().getFragments()) {
            if (f instanceof TagPodcastFragment && f.getArguments().getSerializable("tag") != null
                    && "故事".equals(((com.lannorix.lib.api2.model.Tag) f.getArguments().getSerializable("tag")).getName())) {
                page = (TagPodcastFragment) f;
            }
        }
        for (int i = 0; i < 50 && page.podcasterAdapter.getCount() == 0; i++) {
            AppHost.settle(100);
        }
        ListView list = page.listView.getRefreshableView();
        int row = Screen.rowWith(list, "月亮叔叔");
        // The failure message lists the rows, so a missing podcaster shows what the list held
        // instead.
        assertTrue(Screen.rows(list).toString(), row > 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent home = shadowOf(radio).getNextStartedActivity();
        assertEquals(PodcastHomePageActivity.class.getName(), home.getComponent().getClassName());
        // The podcaster's id travels as a long extra, so a missing extra reads as the default 0
        // and fails here.
        assertEquals(102, home.getLongExtra("extra_podcaster_id", 0));
    }
}
