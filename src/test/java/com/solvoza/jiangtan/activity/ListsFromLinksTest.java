/*
 * Opens each list screen that the app's links lead to and checks that a tap on an entry starts the
 * right next screen. open routes a link through UriRouter, asserts which activity it starts,
 * builds that activity visible and waits for its data. clickRow and clickCell pick an entry by its
 * shown text, and openedAlbum reads the album that the tap passed on. clickCell uses find and
 * clickable to reach the view holding the click handler in rows that carry several albums. The
 * last test seeds a play from another device and checks the play request sent to the player
 * service.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.util.UriRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The album and track lists the server's links open: topics, recently added, guess you like, more, public listening. */
@RunWith(RobolectricTestRunner.class)
public class ListsFromLinksTest {

    /**
     * Fails at once if the link routes to a screen other than the expected one; otherwise it
     * returns the activity after 1500 ms, so its first load is shown.
     */
    private static <T extends Activity> T open(String link, String title, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        UriRouter.navigate(app, link, title);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().visible().get();
        AppHost.settle(1500);
        return activity;
    }

    /** Clicks the list row showing the text (counting the list's header rows). */
    private static void clickRow(ListView list, String text) {
        int row = Screen.rowWith(list, text);
        // A match must lie past position 0, where these lists keep a header row, so only an entry
        // row passes.
        assertTrue(text + " in " + Screen.rows(list), row > 0);
        // getView builds the row fresh from the adapter, so the row need not be on screen; the
        // click goes through the list's item handler with that position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
    }

    /** Clicks the clickable cell holding the text in the list's rows (lists of two or three albums a row). */
    private static void clickCell(ListView list, String text) {
        int row = Screen.rowWith(list, text);
        assertTrue(text + " in " + Screen.rows(list), row > 0);
        // Finds the text view, then walks up its parents; at each level clickable checks that view
        // and then its children in order, and the first view found with a click listener is the
        // one clicked.
        View at = find(list.getAdapter().getView(row, null, list), text);
        View cell = null;
        while (cell == null) {
            cell = clickable(at);
            at = (View) at.getParent();
        }
        cell.performClick();
    }

    /**
     * Depth-first: the view itself first, then each child in order; returns null when nothing in
     * the subtree has a click listener.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; a partial match
     * does not count, and null is returned when none is found.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the next intent the given activity started, so each call consumes one; that intent
     * must open the album screen and carry the album under the extra "album".
     */
    private static Album openedAlbum(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AlbumTrackListActivity.class.getName(), next.getComponent().getClassName());
        return (Album) next.getSerializableExtra("album");
    }

    @Test
    public void topicListOpensTheTopicsAlbums() {
        AppHost.start();
        TopicListActivity topics = open("single://forward/topics", "", TopicListActivity.class);
        clickRow(topics.listView.getRefreshableView(), "睡前好时光");
        Intent started = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicAlbumListActivity.class.getName(), started.getComponent().getClassName());
        TopicAlbumListActivity albums = Robolectric.buildActivity(TopicAlbumListActivity.class, started).setup().visible().get();
        AppHost.settle(1500);
        assertEquals(3, albums.albums.size());
        clickRow(albums.listView.getRefreshableView(), "英语绘本晚安读");
        assertEquals(1007, openedAlbum(albums).getId());
    }

    @Test
    public void recentlyAddedGuessYouLikeAndMoreOpenAlbums() {
        AppHost.start();
        RecentAddActivity recent = open("single://forward/albumLatestAdd", "", RecentAddActivity.class);
        assertEquals(10, recent.albumList.size());
        clickCell(recent.listView.getRefreshableView(), "古诗词唱读");
        assertEquals(1010, openedAlbum(recent).getId());

        LikeMoreActivity like = open("single://forward/likeMore/0", "猜你喜欢", LikeMoreActivity.class);
        assertTrue(like.albums.size() > 3);
        clickCell(like.pullListView.getRefreshableView(), "伊索寓言小剧场");
        assertEquals(1005, openedAlbum(like).getId());

        MoreListActivity more = open("single://forward/more/591", "热门专辑", MoreListActivity.class);
        clickRow(more.pullToRefreshList.getRefreshableView(), "宝宝爱唱的儿歌");
        assertEquals(1001, openedAlbum(more).getId());
    }

    @Test
    public void publicListeningPlaysWhatOthersListenTo() throws Exception {
        AppHost.start();
        // The play is recorded under another device key, so it counts as someone else's listening;
        // its row should then read as heard seconds or minutes ago.
        Accounts.call("/history/playStart", "device_key", "another-phone",
                "contents", "[{\"content_id\":100402,\"album_id\":1004}]");
        MoreListenerActivity listening = open("single://forward/publicListening", "", MoreListenerActivity.class);
        // the row tells when it was heard: just now
        String row = Screen.rows(listening.pullToRefreshList.getRefreshableView()).get(
                Screen.rowWith(listening.pullToRefreshList.getRefreshableView(), "小锡兵"));
        assertTrue(row, row.contains("秒前") || row.contains("分钟前"));
        clickRow(listening.pullToRefreshList.getRefreshableView(), "小锡兵");
        Intent play = null;
        // Drains every started service intent and keeps the last start action sent to the player
        // service, so earlier or unrelated service starts are skipped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (NewPlayerService.class.getName().equals(i.getComponent().getClassName()) && "action_start".equals(i.getAction())) {
                play = i;
            }
        }
        // The track and album played match the ones seeded above: 100402 in album 1004.
        assertEquals(100402, ((Track) play.getSerializableExtra("play_track")).getId());
        assertEquals(1004, ((Album) play.getSerializableExtra("play_album")).getId());
    }
}
