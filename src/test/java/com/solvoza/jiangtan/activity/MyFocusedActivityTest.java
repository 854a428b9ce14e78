/*
 * Checks the followed-podcasters screen that an update push with up_obj follow_podcaster opens.
 * Setup signs a user in before each test, so the push goes straight from MainActivity to
 * MyFocusedActivity. One test follows two podcasters on the server before opening and expects them
 * listed, with a row opening a podcaster home page. The other follows nobody and expects the empty
 * view with recommendations.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 14: my followed podcasters, opened from a "follow_podcaster" update push. */
@RunWith(RobolectricTestRunner.class)
public class MyFocusedActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Each test starts signed in with nothing followed; tests that need follows create them on
        // the server before opening the screen.
        Accounts.signedIn("关注者");
    }

    private static MyFocusedActivity openFromPush() {
        Intent push = new Intent().putExtra("fromPush", true).putExtra("pushType", "update")
                .putExtra("up_obj", "follow_podcaster");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        AppHost.settle(300);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFocusedActivity.class.getName(), next.getComponent().getClassName());
        MyFocusedActivity focused = Robolectric.buildActivity(MyFocusedActivity.class, next).setup().get();
        AppHost.settle(1500);
        return focused;
    }

    @Test
    public void listsFollowedPodcastersAndOpensOne() throws Exception {
        // Both follows are made before the screen opens, so its first load already includes them.
        Accounts.call("/subscribe/podcast", "user_key", LannoRixApplication.getInstance().getUserKey(), "podcast_id", "101");
        Accounts.call("/subscribe/podcast", "user_key", LannoRixApplication.getInstance().getUserKey(), "podcast_id", "102");
        MyFocusedActivity focused = openFromPush();
        // This extra settle, beyond the one in openFromPush, gives the list and the empty and
        // recommendation views time to switch.
        AppHost.settle(1500);
        // once everything has settled both followed podcasters are listed, with no empty view or recommendations
        ListView list = (ListView) focused.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, focused.findViewById(R.id.ll_focused).getVisibility());
        assertFalse(focused.findViewById(R.id.empty_focused).isShown());
        assertEquals(View.GONE, focused.findViewById(R.id.listview_recommend).getVisibility());
        assertTrue(Screen.rows(list).toString(), Screen.rowWith(list, "小雨姐姐") >= 0);
        int row = Screen.rowWith(list, "月亮叔叔");
        assertTrue(Screen.rows(list).toString(), row >= 0);
        // Clicking a followed podcaster's row opens that podcaster's home page.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent opened = shadowOf(focused).getNextStartedActivity();
        assertEquals(PodcastHomePageActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void followingNoOneShowsRecommendedPodcasters() {
        MyFocusedActivity focused = openFromPush();
        // With no follows, ll_focused, the empty view and at_once_to_look are shown, and the
        // recommendation list must have at least one row.
        assertEquals(View.VISIBLE, focused.findViewById(R.id.ll_focused).getVisibility());
        assertTrue(focused.findViewById(R.id.empty_focused).isShown());
        assertTrue(focused.findViewById(R.id.at_once_to_look).isShown());
        ListView recommended = (ListView) focused.findViewById(R.id.listview_recommend);
        assertTrue(Screen.rows(recommended).toString(), recommended.getAdapter().getCount() > 0);
    }
}
