/*
 * Exercises the liked-tracks screen against the test content server. Each test signs a user in,
 * records likes through the server's subscribe call, then opens the screen the way its start
 * method does and reads its list. setUp must run first, since open relies on the started app and
 * the signed-in user key; open waits 1500 ms so the first page has loaded before any assertion.
 * The tests cover a short list with playback behind a mobile-network prompt, paging past twenty
 * likes, and the empty state.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.modules.player.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

/** Job 16: liked tracks (reached only from unused screens, so opened as FavoriteActivity.start opens it). */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // Likes are stored per user key, so an account must be signed in before any subscribe
        // call.
        Accounts.signedIn("点赞者");
    }

    private static FavoriteActivity open() {
        FavoriteActivity.start(LannoRixApplication.getInstance());
        // start launches from the application context, so the intent is read from the
        // application's shadow and not from an activity's.
        Intent intent = shadowOf(LannoRixApplication.getInstance()).getNextStartedActivity();
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
        AppHost.settle(1500);
        return favorites;
    }

    @Test
    public void listsLikedTracksAndPlaysOne() throws Exception {
        String key = LannoRixApplication.getInstance().getUserKey();
        // Two likes in different albums, keyed by track content id and album id; the list should
        // then show both tracks by title.
        Accounts.call("/subscribe/content", "user_key", key, "content_id", "100102", "album_id", "1001");
        Accounts.call("/subscribe/content", "user_key", key, "content_id", "100401", "album_id", "1004");
        FavoriteActivity favorites = open();
        ListView list = ((PullToRefreshListView) favorites.findViewById(R.id.collect_list)).getRefreshableView();
        int row = Screen.rowWith(list, "两只老虎");
        assertTrue(Screen.rows(list).toString(), row >= 0);
        assertTrue(Screen.rows(list).toString(), Screen.rowWith(list, "丑小鸭") >= 0);
        assertEquals(View.GONE, favorites.findViewById(R.id.ll_layout_empty).getVisibility());
        assertEquals(0, favorites.findViewById(R.id.collect_list).getTop()); // the list starts at the top
        assertFalse(favorites.findViewById(R.id.at_once_to_look).isShown());

        // On a mobile network the app asks before playing.
        LannoRixApplication.setMobilePlayEnabled(false);
        // Play on mobile networks was turned off just above, so the row tap must raise the confirm
        // dialog instead of starting the player; the player starts only once ok is clicked.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        assertNull(shadowOf(favorites).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent player = shadowOf(favorites).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
    }

    /** More likes than a page (20): pulling up adds the next page once, with no row repeated. */
    @Test
    public void pullingUpLoadsTheNextPageOfLikes() throws Exception {
        String key = LannoRixApplication.getInstance().getUserKey();
        // Content ids are album id times 100 plus track number, e.g. album 1002 track 5 gives
        // 100205; the counts 4+5+3+3+3+3 add up to 21.
        int[] trackCounts = {4, 5, 3, 3, 3, 3}; // albums 1001..1006: 21 tracks, one more than a page
        for (int a = 0; a < trackCounts.length; a++) {
            for (int t = 1; t <= trackCounts[a]; t++) {
                Accounts.call("/subscribe/content", "user_key", key, "content_id", String.valueOf((1001 + a) * 100 + t), "album_id", String.valueOf(1001 + a));
            }
        }
        FavoriteActivity favorites = open();
        assertEquals(20, favorites.likedTracks.size());
        // onRefresh is called directly in place of a pull-up gesture; it should fetch the second
        // page, which holds the one remaining like.
        favorites.onRefresh(favorites.pullRefreshList);
        AppHost.settle(1500);
        assertEquals(21, favorites.likedTracks.size());
        // A set built from the same rows must still hold 21, so the second page appended nothing
        // that was already shown.
        assertEquals(21, new HashSet<>(favorites.likedTracks).size());
    }

    @Test
    public void noLikesShowsTheEmptyNote() {
        // No subscribe calls are made here, so the freshly signed-in user has no likes.
        FavoriteActivity favorites = open();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.ll_layout_empty).getVisibility());
        assertTrue(favorites.findViewById(R.id.at_once_to_look).isShown());
    }
}
