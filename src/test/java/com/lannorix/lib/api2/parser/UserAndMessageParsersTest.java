package com.lannorix.lib.api2.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lannorix.lib.api2.model.MessageHome;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SystemMessage;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.lib.api2.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user, comments and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class UserAndMessageParsersTest {

    @Test
    public void loginAnswerGivesTheUserAndItsToken() {
        UserInfo user = new UserInfoParser().resolve("{\"error_code\":0,\"data\":{\"username\":\"13800000000\","
                + "\"real_name\":\"小明\",\"sex\":1,\"user_key\":\"tok-1\",\"image_url\":\"http://127.0.0.1/a.png\","
                + "\"platform\":\"dt\",\"open_platform\":\"\"}}").getData();
        assertEquals("tok-1", user.getUser_key());
        assertEquals(1, user.getSex());
        assertEquals("dt", user.getPlatform());
        assertEquals(user.getImage_url(), user.getRealImageUrl());
    }

    @Test
    public void replyCarriesTheCommentItAnswersAndBothUsers() {
        ResultList<UserComment> list = new CommentListParser().resolve("{\"error_code\":0,\"data\":{"
                + "\"page\":{\"page\":1,\"total_page\":1,\"total_num\":42},\"data_list\":[{"
                + "\"comment\":{\"id\":3,\"content\":\"好听\",\"is_owner\":true,\"created\":\"2024-05-01 10:00:00\"},"
                + "\"from_comment\":{\"id\":2,\"content\":\"一般\"},\"user\":{\"real_name\":\"甲\"},"
                + "\"critics\":{\"real_name\":\"乙\"},\"album\":{\"id\":7},\"content\":{\"id\":99,\"title\":\"第1集\"}}]}}").getData();
        assertEquals(42, list.getTotalCount());
        UserComment reply = list.get(0);
        assertTrue(reply.getComment().isOwner());
        assertEquals("一般", reply.getFromComment().getContent());
        assertEquals("乙", reply.getCriticInfo().getReal_name());
        assertEquals(99, reply.getTrack().getId());
    }

    @Test
    public void messageCentreCountsAndSections() {
        MessageHome home = new NotificationParser().resolve("{\"error_code\":0,\"data\":{\"nums\":"
                + "{\"replay_unread\":2,\"system_unread\":1},\"reply_list\":{\"page\":{\"page\":1,\"total_page\":2},"
                + "\"data_list\":[{\"comment\":{\"id\":1},\"album\":{\"id\":7}}]}}}").getData();
        assertEquals(2, home.getReplyUnRead());
        assertTrue(home.getReplyList().hasNext());
        assertNull(home.getSystemMessageList());
    }

    @Test
    public void systemMessageTargets() {
        ResultList<SystemMessage> list = new SystemMessageParser().resolve("{\"error_code\":0,\"data\":{"
                + "\"data_list\":[{\"id\":5,\"type\":2,\"has_read\":0,\"remark\":{\"id\":77},\"publisher\":{\"name\":\"小编\"}},"
                + "{\"id\":6,\"type\":7,\"has_read\":1,\"remark\":{\"outer_redirect\":\"http://127.0.0.1/page\"}}]}}").getData();
        assertEquals(77, ((Track) list.get(0).getSystemMessage().getData()).getId());
        assertFalse(list.get(0).getSystemMessage().isHasRead());
        // a web target is the link itself
        assertEquals("http://127.0.0.1/page", list.get(1).getSystemMessage().getData());
    }
}
