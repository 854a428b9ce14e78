/*
 * Checks the search, topic list and track detail parsers against hand-written answers, covering
 * paged sections, a nested topic object and the like flag of a track.
 */
package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SearchList;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.TrackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search answers, topics and a track's detail page. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndTrackParsersTest {

    @Test
    public void searchAllSections() {
        // The intervention entries include type 9, which must not disturb the other sections. The
        // album and content counts and their hasNext come from each section's own page block.
        SearchList found = new SearchParser(3).resolve("{\"error_code\":0,\"data\":{"
                + "\"intervention_list\":[{\"type\":1,\"id\":7},{\"type\":9}],"
                + "\"album_list\":{\"page\":{\"page\":1,\"total_page\":2},\"data_list\":[{\"id\":7,\"title\":\"故事\"}]},"
                + "\"content_list\":{\"page\":{\"page\":1,\"total_page\":1},\"data_list\":[{\"id\":70},{\"id\":71}]}}}").getData();
        assertEquals(1, found.getAlbumCount());
        // The album page is 1 of 2, so there is more; the content page is 1 of 1, so there is not.
        assertTrue(found.hasNextAlbum());
        assertEquals(2, found.getTrackCount());
        assertFalse(found.hasNextTrack());
    }

    @Test
    public void topicsAreReadFromTheirNestedObject() {
        ResultList<Topic> topics = new ResultListParser().resolve("{\"error_code\":0,\"data\":{\"page\":{\"page\":1,"
                + "\"total_page\":1},\"data_list\":[{\"topic\":{\"id\":4,\"album_id\":7,\"album_num\":3,\"concern_num\":10}}]}}").getData();
        // album_num inside the nested topic object is read as getAlbumCount.
        assertEquals(3, topics.get(0).getAlbumCount());
    }

    @Test
    public void trackDetailIsLikedWhenCollected() {
        TrackInfo info = new TrackInfoParser().resolve("{\"error_code\":0,\"data\":{\"content\":{\"id\":70,"
                + "\"title\":\"第1集\",\"is_collect\":1},\"album\":{\"id\":7},\"podcast\":{\"id\":11,\"real_name\":\"老王\"},"
                + "\"latest_comments\":{\"page\":{\"page\":1,\"total_page\":1,\"total_num\":1},\"data_list\":[{\"comment\":{\"id\":1},\"album\":{\"id\":7}}]}}}").getData();
        // is_collect 1 on the content block shows as isLike on the track.
        assertTrue(info.getTrack().isLike());
    }
}
