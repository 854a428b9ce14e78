/*
 * Follows the podcast station through a single test, with no per-test setup. A tag link opens
 * PodcastActivity filtered to that tag, and an album row opens its track list. The tag button
 * opens PodcastTagsActivity for a result; its "all" answer is fed back by hand, after which the
 * station shows its home with new albums. The "more" button then lists new albums. Each screen
 * loads asynchronously, so the test polls its data list before asserting.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.util.UriRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PodcastTagDirectoryTest {

    /** A tag link lists the tag's albums; the tag page's "all" goes back to the station home; its "more" lists new albums. */
    @Test
    public void tagAlbumsThenStationHomeAndNewAlbums() {
        // The class has no setup method, so the host is started here.
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        UriRouter.navigate(app, "single://forward/album/tag/4", "故事");
        PodcastActivity station = Robolectric.buildActivity(PodcastActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().visible().get();
        // Polls at most 50 times in 100 ms steps until albums arrive; a timeout surfaces in the
        // asserts below.
        for (int i = 0; i < 50 && station.albums.isEmpty(); i++) {
            AppHost.settle(100);
        }
        assertEquals("故事", ((TextView) station.findViewById(R.id.podcast_search_tag)).getText().toString());
        ListView list = station.listView.getRefreshableView();
        int row = Screen.rowWith(list, "伊索寓言小剧场");
        // The album must be found at a position after 0, not merely found.
        assertTrue(Screen.rows(list).toString(), row > 0);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent album = shadowOf(station).getNextStartedActivity();
        assertEquals(AlbumTrackListActivity.class.getName(), album.getComponent().getClassName());
        // The album extra's id 1005 ties the clicked row to that exact album.
        assertEquals(1005, ((Album) album.getSerializableExtra("album")).getId());

        // the tag button opens the tag page; "all" returns to the station's home
        station.findViewById(R.id.podcast_tag).performClick();
        // The tag page is started for a result; its intent is kept so the result can be handed
        // back below.
        Intent tagsIntent = shadowOf(station).getNextStartedActivityForResult().intent;
        PodcastTagsActivity tags = Robolectric.buildActivity(PodcastTagsActivity.class, tagsIntent).setup().visible().get();
        for (int i = 0; i < 50 && tags.tags.isEmpty(); i++) {
            AppHost.settle(100);
        }
        assertTrue(tags.tagAdapter.getCount() > 3);
        assertEquals("全部", ((TextView) tags.findViewById(R.id.tag_all_recomment)).getText().toString());
        tags.findViewById(R.id.tag_all_recomment).performClick();
        assertTrue(tags.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(tags).getResultCode());
        // The result is not passed from the built tag activity to the station automatically, so
        // receiveResult delivers RESULT_FIRST_USER by hand. The station then loads its home
        // content.
        shadowOf(station).receiveResult(tagsIntent, Activity.RESULT_FIRST_USER, null);
        AppHost.settle(1500);
        // The home shows three new albums, and the first one's title fills the header's first
        // title view.
        assertEquals(3, station.newPodcasts.size());
        assertEquals(station.newPodcasts.get(0).getTitle(),
                ((TextView) station.findViewById(R.id.podcast_new_podcast_first_title)).getText().toString());
        assertEquals(android.view.View.VISIBLE, station.findViewById(R.id.podcast_header_content).getVisibility());

        station.findViewById(R.id.podcast_new_podcast_more).performClick();
        Intent more = shadowOf(station).getNextStartedActivity();
        assertEquals(PodcastNewActivity.class.getName(), more.getComponent().getClassName());
        PodcastNewActivity fresh = Robolectric.buildActivity(PodcastNewActivity.class, more).setup().visible().get();
        for (int i = 0; i < 50 && fresh.albums.isEmpty(); i++) {
            AppHost.settle(100);
        }
        // The new-albums screen's first load holds exactly ten albums, one of them titled 古诗词唱读.
        assertEquals(10, fresh.albums.size());
        assertTrue(Screen.rowWith(fresh.listView.getRefreshableView(), "古诗词唱读") > 0);
    }
}
