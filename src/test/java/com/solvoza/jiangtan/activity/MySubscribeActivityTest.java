/*
 * Checks the subscribed-albums screen that an update push with up_obj sub_album opens. Setup signs
 * a user in before each test, so MainActivity routes the push straight to MySubscribeActivity. One
 * test subscribes two albums on the server first and expects exactly those two rows, with a row
 * opening the album's track list. The other tests subscribe nothing, so the empty layout and the
 * recommended list are shown. The last test checks that a recommended row opens the album it
 * shows.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15: my subscribed albums, opened from a "sub_album" update push. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Each test starts with a signed-in user and no subscriptions; subscriptions are made on
        // the server before the screen opens.
        Accounts.signedIn("订阅者");
    }

    private static MySubscribeActivity openFromPush() {
        Intent push = new Intent().putExtra("fromPush", true).putExtra("pushType", "update").putExtra("up_obj", "sub_album");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        AppHost.settle(300);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MySubscribeActivity.class.getName(), next.getComponent().getClassName());
        MySubscribeActivity subscribed = Robolectric.buildActivity(MySubscribeActivity.class, next).setup().get();
        AppHost.settle(1500);
        return subscribed;
    }

    @Test
    public void listsSubscribedAlbumsAndOpensOne() throws Exception {
        String key = LannoRixApplication.getInstance().getUserKey();
        Accounts.call("/subscribe/album", "user_key", key, "album_id", "1002");
        Accounts.call("/subscribe/album", "user_key", key, "album_id", "1003");
        MySubscribeActivity subscribed = openFromPush();
        ListView list = (ListView) subscribed.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Exactly two rows, one per album subscribed above, so the list has no extra header or
        // footer row.
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(subscribed.findViewById(R.id.at_once_to_look).isShown());
        int row = Screen.rowWith(list, "晚安睡前故事");
        assertTrue(Screen.rows(list).toString(), row >= 0);
        // the row tells the day of the album's last update
        assertTrue(Screen.rows(list).get(row), Screen.rows(list).get(row).matches(".* \\| \\d{4}-\\d{2}-\\d{2}"));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent opened = shadowOf(subscribed).getNextStartedActivity();
        assertEquals(AlbumTrackListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void subscribingToNothingShowsRecommendedAlbums() {
        MySubscribeActivity subscribed = openFromPush();
        assertEquals(View.VISIBLE, subscribed.findViewById(R.id.empty_subscribe_layout).getVisibility());
        // The empty layout must show exactly these two texts, in this order.
        assertEquals(Arrays.asList(subscribed.getString(R.string.concern_no_subscribe), "去看看"),
                Screen.texts(subscribed.findViewById(R.id.empty_subscribe_layout)));
        assertTrue(subscribed.findViewById(R.id.at_once_to_look).isShown());
        ListView recommended = (ListView) subscribed.findViewById(R.id.listview_recommend);
        assertTrue(recommended.getAdapter().getCount() > 0);
    }

    @Test
    public void aRecommendedAlbumOpensUnderItsTitle() {
        MySubscribeActivity subscribed = openFromPush();
        ListView recommended = (ListView) subscribed.findViewById(R.id.listview_recommend);
        // The first recommended row's first text is its title; the album passed in the started
        // intent must carry that same title.
        View first = recommended.getAdapter().getView(0, null, recommended);
        recommended.performItemClick(first, 0, 0);
        Album opened = (Album) shadowOf(subscribed).getNextStartedActivity().getSerializableExtra("album");
        assertEquals(Screen.texts(first).get(0), opened.getTitle());
    }
}
