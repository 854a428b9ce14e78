package com.lannorix.lib.api2.reconstruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lannorix.lib.api2.model.RankItem;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rank lists as HttpTask maps them: the server's JSON names reach the models' renamed fields. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void rankItemsFromDataListArriveUnderTheirRenamedFields() throws Exception {
        ApiResponse<List<RankItem>> response = new ResponseParser<RankItem>(RankItem.class).parseArray(new JSONObject(
                "{\"error_code\":0,\"error_msg\":\"ok\",\"data\":{\"data_list\":[{"
                        + "\"album\":{\"last_content\":\"第3集\",\"play_num\":1200},"
                        + "\"content\":{\"album_title\":\"晚安故事\",\"audio_64_url\":\"http://127.0.0.1/a.mp3\"},"
                        + "\"podcaster\":{\"real_name\":\"小周\",\"is_v\":1}}]}}"));
        assertEquals(0, response.getErrorCode());
        RankItem item = response.getData().get(0);
        assertEquals("第3集", item.getAlbum().getLastContent());
        assertEquals(1200, item.getAlbum().getPlayTimes());
        assertEquals("晚安故事", item.getContent().getAlbumTitle());
        assertEquals("http://127.0.0.1/a.mp3", item.getContent().getTrackUrl32kbits());
        assertEquals("小周", item.getPodcaster().getRealName());
        assertTrue(item.getPodcaster().isVip());
    }

    @Test
    public void booleansGivenAsStringsOrZeroAreFalseAndAnEmptyArrayLeavesNoList() throws Exception {
        ApiResponse<List<RankItem>> response = new ResponseParser<RankItem>(RankItem.class).parseArray(new JSONObject(
                "{\"error_code\":0,\"data\":[{\"podcaster\":{\"is_v\":\"yes\"}},{\"podcaster\":{\"is_v\":0}}]}"));
        assertEquals(2, response.getData().size());
        assertFalse(response.getData().get(0).getPodcaster().isVip());
        assertFalse(response.getData().get(1).getPodcaster().isVip());

        assertNull(new ResponseParser<RankItem>(RankItem.class).parseArray(new JSONObject(
                "{\"error_code\":3,\"data\":[]}")).getData());
    }
}
