/*
 * Checks how the parsers read the shared envelope. error_code and error_msg are kept as sent, an
 * unreadable body or a missing required block gives code -1, and list answers turn their page
 * block into ResultList.hasNext.
 */
package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The error_code / error_msg / data envelope and the paging that every list answer carries. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeAndPagingTest {

    /**
     * Builds a list answer for the given page. Only page and total_page vary between calls; the
     * two albums stay the same.
     */
    private static String albumPage(int page, int totalPage) {
        return "{\"error_code\":0,\"error_msg\":\"\",\"data\":{\"page\":{\"page\":" + page + ",\"total_page\":" + totalPage
                + ",\"page_size\":2,\"total_count\":5},\"data_list\":[{\"id\":7,\"title\":\"睡前故事\",\"is_subscribe\":1},"
                + "{\"id\":8,\"title\":\"儿歌\"}]}}";
    }

    @Test
    public void serverErrorKeepsCodeAndMessage() {
        ApiResult result = new StatusParser().resolve("{\"error_code\":1001,\"error_msg\":\"请先登录\"}");
        assertEquals(1001, result.getCode());
        assertEquals("请先登录", result.getMessage());
        // With no data field there is nothing to parse, so getData is null while the code and
        // message still come through.
        assertNull(result.getData());
    }

    @Test
    public void unreadableAnswerIsAFailure() {
        // -1 is the parsers' own code for a body that is not JSON.
        assertEquals(-1, new StatusParser().resolve("<html>502</html>").getCode());
        // an answer without data keeps the server's code but carries no list
        ApiResult noData = new SubscribedAlbumParser().resolve("{\"error_code\":0}");
        assertEquals(0, noData.getCode());
        assertNull(noData.getData());
        // an album answer without its album block is a failure, not an empty success
        assertEquals(-1, new AlbumParser().resolve("{\"error_code\":0,\"data\":{}}").getCode());
        assertEquals(-1, new AlbumDetailParser().resolve("{\"error_code\":0,\"data\":{}}").getCode());
    }

    @Test
    public void resultListHasNextUntilTheLastPage() {
        ResultList<Album> first = new SubscribedAlbumParser().resolve(albumPage(1, 3)).getData();
        // Page 1 of 3 has a next page and page 3 of 3 does not; the two calls use different
        // parsers for answers of the same shape.
        assertTrue(first.hasNext());

        ResultList<Album> last = new DownloadAlbumListParser().resolve(albumPage(3, 3)).getData();
        assertFalse(last.hasNext());
    }
}
