/*
 * Checks how UpdateParser maps upgrade_type onto Update.NoticeType, and that a body which is not
 * JSON fails with code -1.
 */
package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;


import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.model.Update;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The version check's answer (/version) as UpdateChecker gets it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateParserTest {

    @Test
    public void forcedUpgradeIsReadFromTheEnvelope() {
        // error_code 0 with error_msg ok; the update fields sit inside data.
        ApiResult result = new UpdateParser().resolve("{\"error_code\":0,\"error_msg\":\"ok\",\"data\":"
                + "{\"upgrade_type\":2,\"describe\":\"修复问题\",\"install_address\":\"http://127.0.0.1/a.apk\",\"version\":\"3.1.0\"}}");
        Update update = result.getData();
        assertEquals(0, result.getCode());
        // upgrade_type 2 is a forced update.
        assertEquals(Update.NoticeType.ForceUpdate, update.getNoticeType());
    }

    @Test
    public void unknownUpgradeTypeMeansNoPromptAndBadJsonKeepsTheErrorCode() {
        // 7 is not a known upgrade_type; the answer must still parse, giving NoticeType.None
        // instead of an error.
        Update update = new UpdateParser().resolve("{\"error_code\":0,\"data\":{\"upgrade_type\":7}}").getData();
        assertEquals(Update.NoticeType.None, update.getNoticeType());
        assertEquals(-1, new UpdateParser().resolve("not json").getCode());
    }
}
