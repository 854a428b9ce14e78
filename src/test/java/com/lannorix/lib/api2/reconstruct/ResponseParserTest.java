/*
 * Parses an envelope through ResponseParser.parseArray into RankItem objects and reads the
 * podcaster's VIP flag and the data list back. Both the string value and the numeric 0 for is_v
 * read as not VIP, and a nonzero error code with an empty array gives null data rather than an
 * empty list.
 */
package com.lannorix.lib.api2.reconstruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import com.lannorix.lib.api2.model.RankItem;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rank lists as HttpTask maps them: what counts as true, and an answer with no list. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void booleansGivenAsStringsOrZeroAreFalseAndAnEmptyArrayLeavesNoList() throws Exception {
        ApiResponse<List<RankItem>> response = new ResponseParser<RankItem>(RankItem.class).parseArray(new JSONObject(
                "{\"error_code\":0,\"data\":[{\"podcaster\":{\"is_v\":\"yes\"}},{\"podcaster\":{\"is_v\":0}}]}"));
        // Both array entries are kept even though neither flag is a JSON true.
        assertEquals(2, response.getData().size());
        assertFalse(response.getData().get(0).getPodcaster().isVip());
        assertFalse(response.getData().get(1).getPodcaster().isVip());

        assertNull(new ResponseParser<RankItem>(RankItem.class).parseArray(new JSONObject(
                "{\"error_code\":3,\"data\":[]}")).getData());
    }
}
