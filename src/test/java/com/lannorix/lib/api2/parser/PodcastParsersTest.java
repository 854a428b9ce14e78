/*
 * Checks the podcaster page, tag podcaster and radio home parsers against hand-written answers,
 * mainly how flag fields such as is_v and is_followed become booleans and how nested parts are
 * linked.
 */
package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.lannorix.lib.api2.model.PodcastRecomment;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.PodcasterCenter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Podcasters and the radio home. */
@RunWith(RobolectricTestRunner.class)
public class PodcastParsersTest {

    @Test
    public void podcasterPageHasTheUserAndAlbumsWithTheirTracks() {
        PodcasterCenter center = new PodcasterParser().resolve("{\"error_code\":0,\"data\":{"
                + "\"podcast\":{\"id\":11,\"real_name\":\"老王\",\"is_v\":1,\"is_followed\":2,\"followed_num\":8},"
                + "\"album_list\":[{\"album\":{\"id\":7,\"title\":\"成语\"},\"content_list\":[{\"id\":70,\"title\":\"一\"}]}]}}").getData();
        Podcaster user = center.getUser();
        // is_v 1 is a vip. is_followed 2 is not followed, so that flag is not read as simply
        // nonzero.
        assertTrue(user.isVip());
        assertFalse(user.isFollowed());
        // The track JSON carries no album title, so the expected value comes from the album block
        // around it.
        assertEquals("成语", center.getAlbumList().get(0).getTrackList().get(0).getAlbumTitle());
    }

    @Test
    public void tagPodcastersAreVipForAnyNonzeroIsV() {
        ArrayList<Podcaster> byTag = new RadioTagParser().resolve("{\"error_code\":0,\"data\":{\"tag_podcast_list\":"
                + "[{\"id\":12,\"real_name\":\"小李\",\"is_v\":2}]}}").getData();
        // is_v 2 must still count as a vip for a tag podcaster.
        assertTrue(byTag.get(0).isVip());
    }

    @Test
    public void radioHomeSections() {
        // Only the second banner, type 4 with a web block, is checked. The album, rank and paged
        // sections still have to parse for getData to be non-null.
        PodcastRecomment home = new RadioIndexParser().resolve("{\"error_code\":0,\"data\":{"
                + "\"banner_recommend\":[{\"type\":1,\"title\":\"b\",\"album\":{\"id\":3}},{\"type\":4,\"web\":{\"href\":\"http://127.0.0.1/x\"}}],"
                + "\"new_albums\":[{\"id\":4}],\"hot_albums\":{\"page\":{\"page\":1,\"total_page\":1},\"data_list\":[{\"id\":5}]},"
                + "\"hot_ranks\":[{\"title\":\"热榜\",\"href\":\"single://forward/rank/1\"}]}}").getData();
        // a web banner's content is its link
        assertEquals("http://127.0.0.1/x", home.getPodcastBanner().get(1).getContent());
    }
}
