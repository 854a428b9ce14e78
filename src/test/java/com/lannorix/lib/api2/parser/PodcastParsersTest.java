package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.lannorix.lib.api2.model.App;
import com.lannorix.lib.api2.model.PodcastRecomment;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.PodcasterCenter;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.ShareContent;
import com.lannorix.lib.api2.model.Tag;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Podcasters, the radio home, tags, share texts and recommended apps. */
@RunWith(RobolectricTestRunner.class)
public class PodcastParsersTest {

    @Test
    public void podcasterPageHasTheUserAndAlbumsWithTheirTracks() {
        PodcasterCenter center = new PodcasterParser().resolve("{\"error_code\":0,\"data\":{"
                + "\"podcast\":{\"id\":11,\"real_name\":\"老王\",\"is_v\":1,\"is_followed\":2,\"followed_num\":8},"
                + "\"album_list\":[{\"album\":{\"id\":7,\"title\":\"成语\"},\"content_list\":[{\"id\":70,\"title\":\"一\"}]}]}}").getData();
        Podcaster user = center.getUser();
        assertTrue(user.isVip());
        assertFalse(user.isFollowed());
        assertEquals("成语", center.getAlbumList().get(0).getTrackList().get(0).getAlbumTitle());
    }

    @Test
    public void followedPodcastersPageAndTagPodcasters() {
        ResultList<Podcaster> page = new PodcastListParser().resolve("{\"error_code\":0,\"data\":{\"page\":"
                + "{\"page\":1,\"total_page\":2},\"data_list\":[{\"id\":11,\"real_name\":\"老王\"}]}}").getData();
        assertTrue(page.hasNext());
        assertEquals(11L, page.get(0).getId());

        ArrayList<Podcaster> byTag = new RadioTagParser().resolve("{\"error_code\":0,\"data\":{\"tag_podcast_list\":"
                + "[{\"id\":12,\"real_name\":\"小李\",\"is_v\":2}]}}").getData();
        assertTrue(byTag.get(0).isVip());
    }

    @Test
    public void radioHomeSections() {
        PodcastRecomment home = new RadioIndexParser().resolve("{\"error_code\":0,\"data\":{"
                + "\"banner_recommend\":[{\"type\":1,\"title\":\"b\",\"album\":{\"id\":3}},{\"type\":4,\"web\":{\"href\":\"http://127.0.0.1/x\"}}],"
                + "\"new_albums\":[{\"id\":4}],\"hot_albums\":{\"page\":{\"page\":1,\"total_page\":1},\"data_list\":[{\"id\":5}]},"
                + "\"hot_ranks\":[{\"title\":\"热榜\",\"href\":\"single://forward/rank/1\"}]}}").getData();
        assertEquals(1, home.getPodcastBanner().get(0).getType());
        assertEquals("http://127.0.0.1/x", home.getPodcastBanner().get(1).getContent());
        assertFalse(home.getPodcastHot().hasNext());
        assertEquals("single://forward/rank/1", home.getHotRanks().get(0).getHref());
    }

    @Test
    public void tagsShareTextsAndApps() {
        List<Tag> tags = new TagListParser().resolve("{\"error_code\":0,\"data\":{\"tag_list\":[{\"id\":2,\"name\":\"童话\"}]}}").getData();
        assertEquals("童话", tags.get(0).getName());
        List<ShareContent> texts = new ShareContentParser().resolve("{\"error_code\":0,\"data\":[{\"type\":1,\"content\":\"来听\"}]}").getData();
        assertEquals("来听", texts.get(0).getContent());
        List<App> apps = new RecommendAppParser().resolve("{\"error_code\":0,\"data\":[{\"id\":9,\"title\":\"电台\","
                + "\"describe\":\"好用\",\"install_address\":\"http://127.0.0.1/r.apk\"}]}").getData();
        assertEquals("好用", apps.get(0).getContent());
        assertEquals("http://127.0.0.1/r.apk", apps.get(0).getInstallAddress());
    }
}
