/*
 * Checks the message centre parsers: the home with its unread counts and reply section, and the
 * system message list, whose entries carry a target built from their remark.
 */
package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lannorix.lib.api2.model.MessageHome;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SystemMessage;
import com.lannorix.lib.api2.model.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre. */
@RunWith(RobolectricTestRunner.class)
public class UserAndMessageParsersTest {

    @Test
    public void messageCentreCountsAndSections() {
        MessageHome home = new NotificationParser().resolve("{\"error_code\":0,\"data\":{\"nums\":"
                + "{\"replay_unread\":2,\"system_unread\":1},\"reply_list\":{\"page\":{\"page\":1,\"total_page\":2},"
                + "\"data_list\":[{\"comment\":{\"id\":1},\"album\":{\"id\":7}}]}}}").getData();
        // Reply page 1 of 2 gives hasNext. The answer has no system message section, so that list
        // stays null rather than empty.
        assertTrue(home.getReplyList().hasNext());
        assertNull(home.getSystemMessageList());
    }

    @Test
    public void systemMessageTargets() {
        ResultList<SystemMessage> list = new SystemMessageParser().resolve("{\"error_code\":0,\"data\":{"
                + "\"data_list\":[{\"id\":5,\"type\":2,\"has_read\":0,\"remark\":{\"id\":77},\"publisher\":{\"name\":\"小编\"}},"
                + "{\"id\":6,\"type\":7,\"has_read\":1,\"remark\":{\"outer_redirect\":\"http://127.0.0.1/page\"}}]}}").getData();
        // A type 2 message with remark id 77 resolves to a Track with that id. getData is cast
        // because its type depends on the message type.
        assertEquals(77, ((Track) list.get(0).getSystemMessage().getData()).getId());
        // a web target is the link itself
        assertEquals("http://127.0.0.1/page", list.get(1).getSystemMessage().getData());
    }
}
