/*
 * Robolectric tests of the podcaster home page. Each test starts the page through its static start
 * method with a podcaster id, and builds the activity from the intent that start recorded on the
 * application. It then polls until podcasterCenter is filled before checking anything. The first
 * test checks the header and album list, then follows the avatar and album taps to the activities
 * they start. The second signs a listener in and checks the follow state both on the toggle and in
 * the server's podcast list for that user key.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PodcasterPageTest {

    @Test
    public void showsPodcasterAlbumsAndAvatar() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // The intent that start sends is taken back from the application's shadow and used to
        // build the page, so the page sees the same extras start put in.
        PodcastHomePageActivity.start(app, 102);
        PodcastHomePageActivity page = Robolectric.buildActivity(PodcastHomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // Polls up to 50 rounds of 100 ms (about five seconds) for the podcaster data and stops
        // early once podcasterCenter is set; if it never is, the assertions below fail.
        for (int i = 0; i < 50 && page.podcasterCenter == null; i++) {
            AppHost.settle(100);
        }

        assertEquals("月亮叔叔", page.nameText.getText().toString());
        assertEquals("共2张专辑", page.albumCountText.getText().toString());
        assertEquals(View.VISIBLE, page.trackListView.getVisibility());
        assertEquals(2, page.albumAdapter.getGroupCount());
        assertEquals("晚安睡前故事", page.albumAdapter.getAlbum(0).getTitle());

        // the avatar opens the image viewer with the podcaster's picture; a tap closes it
        page.avatarImage.performClick();
        // The viewer is built from the captured intent so that its own tap-to-close can be checked
        // too.
        Intent shower = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageShowerActivity.class.getName(), shower.getComponent().getClassName());
        // The extra must equal the image URL of the loaded podcaster, which needs podcasterCenter
        // set by the polling above.
        assertEquals(page.podcasterCenter.getUser().getImageUrl(), shower.getStringExtra("userHeaderUrl"));
        ImageShowerActivity viewer = Robolectric.buildActivity(ImageShowerActivity.class, shower).setup().visible().get();
        viewer.findViewById(R.id.image_shower_root).performClick();
        assertTrue(viewer.isFinishing());

        // an album of the list opens its track list
        page.trackListView.performItemClick(page.trackListView, page.trackListView.getFlatListPosition(
                android.widget.ExpandableListView.getPackedPositionForGroup(1)), 0);
        // getPackedPositionForGroup(1) packs group index 1 (the second album), and
        // getFlatListPosition turns it into the list row that the click above used.
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumTrackListActivity.class.getName(), album.getComponent().getClassName());
    }

    /** The follow toggle (hidden in this edition's header, its listener still set) follows and unfollows for a signed-in listener. */
    @Test
    public void followAndUnfollow() throws Exception {
        AppHost.start();
        Accounts.signedIn("听众");
        String userKey = LannoRixApplication.getInstance().getUserKey();
        Application app = RuntimeEnvironment.getApplication();
        PodcastHomePageActivity.start(app, 105);
        PodcastHomePageActivity page = Robolectric.buildActivity(PodcastHomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        for (int i = 0; i < 50 && page.podcasterCenter == null; i++) {
            AppHost.settle(100);
        }
        // Podcaster 105 starts unfollowed for this new listener.
        assertTrue(!page.followButton.isChecked());

        page.followButton.performClick();
        // A second of running lets the follow request finish before both the toggle and the server
        // are checked.
        AppHost.settle(1000);
        assertTrue(page.followButton.isChecked());
        // The server's list for this user key must hold exactly one entry, podcaster 105.
        JsonArray followed = Accounts.call("/user/PodcastList", "user_key", userKey).getAsJsonObject("data")
                .getAsJsonArray("data_list");
        assertEquals(1, followed.size());
        assertEquals(105, followed.get(0).getAsJsonObject().get("id").getAsInt());

        // A second click unfollows, and the server list drops back to zero entries.
        page.followButton.performClick();
        AppHost.settle(1000);
        assertTrue(!page.followButton.isChecked());
        assertEquals(0, Accounts.call("/user/PodcastList", "user_key", userKey).getAsJsonObject("data")
                .getAsJsonArray("data_list").size());
    }
}
