/*
 * Checks that RankListParser rejects an answer whose album field is an array, giving code -1 for
 * the whole answer instead of dropping one entry.
 */
package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answers mapped field by field (Gson): ranks. */
@RunWith(RobolectricTestRunner.class)
public class RankAndLiveParsersTest {

    @Test
    public void aMalformedRankEntryFailsTheWholeAnswer() {
        assertEquals(-1, new RankListParser().resolve("{\"error_code\":0,\"data\":[{\"album\":[]}]}").getCode());
    }
}
