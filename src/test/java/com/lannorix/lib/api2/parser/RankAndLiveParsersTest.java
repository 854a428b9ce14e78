package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;


import com.lannorix.lib.api2.model.LivePeople;
import com.lannorix.lib.api2.model.RealLiveDetail;
import com.lannorix.lib.api2.model.RealLiveProgram;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.lannorix.lib.api2.model2.PodCastHotEntityList;
import com.lannorix.lib.api2.model2.TeamData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answers mapped field by field (Gson): ranks, podcaster ranks, channel teams and live radio. */
@RunWith(RobolectricTestRunner.class)
public class RankAndLiveParsersTest {

    @Test
    public void rankEntriesCarryAlbumLatestTrackAndPodcaster() {
        List<AlbumContentRankEntityList> ranks = new RankListParser().resolve("{\"error_code\":0,\"data\":[{"
                + "\"album\":{\"id\":7,\"title\":\"成语\",\"image_url\":\"i\",\"content_num\":30,\"play_num\":900,\"subscribe_num\":12},"
                + "\"content\":{\"id\":70,\"title\":\"第30集\"},\"user\":{\"username\":\"老王\",\"is_v\":1}}]}").getData();
        AlbumContentRankEntityList entry = ranks.get(0);
        assertEquals(900, entry.getAlbum().getPlay_num());
        assertEquals("第30集", entry.getContent().getTitle());
        assertEquals(1, entry.getUser().getIs_v());
        // a malformed entry fails the whole answer
        assertEquals(-1, new RankListParser().resolve("{\"error_code\":0,\"data\":[{\"album\":[]}]}").getCode());
    }

    @Test
    public void podcasterRankAndChannelTeams() {
        List<PodCastHotEntityList> hot = new PodcastRankParser().resolve("{\"error_code\":0,\"data\":[{"
                + "\"podcast\":{\"id\":11,\"real_name\":\"老王\",\"followed_num\":8,\"is_v\":1},\"content\":{\"title\":\"新节目\"}}]}").getData();
        assertEquals(8, hot.get(0).getPodCast().getFollowed_num());
        assertEquals("新节目", hot.get(0).getContent().getTitle());

        TeamData teams = new TeamDataParser().resolve("{\"error_code\":0,\"data\":{\"team\":[{\"column\":2,"
                + "\"data_list\":[{\"id\":5,\"title\":\"故事\",\"image_url\":\"c.png\",\"second_id\":51}]}]}}").getData();
        assertEquals("c.png", teams.getTeam().get(0).getData_list().get(0).getImage_url());
        assertEquals(51, teams.getTeam().get(0).getData_list().get(0).getSubcategoryId());
    }

    @Test
    public void liveProgrammeAndAudience() {
        RealLiveDetail detail = new LiveDetailParser().resolve("{\"error_code\":0,\"data\":{\"cur_data\":{\"id\":3,"
                + "\"title\":\"早间新闻\",\"href\":\"http://127.0.0.1/live.m3u8\",\"start_time\":\"08:00\",\"state\":\"1\","
                + "\"mini_player_image\":\"m.png\"},\"data_list\":[{\"id\":3},{\"id\":4}]}}").getData();
        RealLiveProgram current = detail.getCur_data();
        assertEquals(RealLiveProgram.STATE_LIVE, current.getState());
        assertEquals("http://127.0.0.1/live.m3u8", current.getHref());
        assertEquals("m.png", current.getMini_player_image());
        assertEquals(2, detail.getData_list().size());

        LivePeople people = new LiveOnlineParser().resolve("{\"error_code\":0,\"data\":{\"online_number\":35}}").getData();
        assertEquals(35, people.getOnline_number());
    }
}
