/*
 * Checks the message center that a message push opens from MainActivity. Tests seed content
 * straight on the server through Accounts: a signed-in user comments, and a second account replies
 * to that comment. This gives both the replies page and the my-comments page a row to find. The
 * push is routed through MainActivity into MessageCenterActivity. Its three pull-to-refresh lists
 * are then searched by row text with the Screen helpers. Further tests cover recreating the screen
 * on the system page, and a logged-out push that passes through the login screen first.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 17: the message center, opened from a "message" push: replies to me, my comments, system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    private static MessageCenterActivity openFromPush(String nav) {
        // The nav extra picks the starting page. The class check proves MainActivity routed the
        // push itself before the center is built and given 1.5 s to load.
        Intent push = new Intent().putExtra("fromPush", true).putExtra("pushType", "message").putExtra("nav", nav);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        AppHost.settle(300);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, next).setup().get();
        AppHost.settle(1500);
        return center;
    }

    private static ListView list(MessageCenterActivity center, int id) {
        // Each id names a PullToRefreshListView wrapper; rows and adapter live on the inner
        // ListView it returns.
        return ((PullToRefreshListView) center.findViewById(id)).getRefreshableView();
    }

    @Test
    public void showsRepliesMyCommentsAndSystemMessages() throws Exception {
        Accounts.signedIn("评论者");
        String myKey = LannoRixApplication.getInstance().getUserKey();
        // escaped, as the app sends comments and replies
        Accounts.call("/comment/content", "user_key", myKey, "content_id", "100101",
                "content", StringEscapeUtils.escapeJava("小星星真好听"));
        // Reads the newest comment's id from the first entry of the user's comment messages; the
        // reply below needs it as comment_id.
        int commentId = Accounts.call("/message/comments", "user_key", myKey).getAsJsonObject("data")
                .getAsJsonArray("data_list").get(0).getAsJsonObject().getAsJsonObject("comment").get("id").getAsInt();
        String otherKey = Accounts.register(Accounts.newMobile(), "abc123", "回复者");
        Accounts.call("/comment/reply", "user_key", otherKey, "comment_id", String.valueOf(commentId),
                "content_id", "100101", "content", StringEscapeUtils.escapeJava("我也喜欢这首"));

        MessageCenterActivity center = openFromPush("system");
        // nav system selects pager page 2; the reply and my-comment lists are checked later on
        // page 0.
        assertEquals(2, center.viewPager.getCurrentItem());
        ListView system = list(center, R.id.system_list);
        // A negative row means the text was not found; the assert message then lists every row
        // shown.
        int row = Screen.rowWith(system, "《古诗词唱读》上线了");
        assertTrue(Screen.rows(system).toString(), row >= 0);
        // Clicking a system message row opens an album's track list.
        system.performItemClick(system.getAdapter().getView(row, null, system), row, 0);
        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(AlbumTrackListActivity.class.getName(), opened.getComponent().getClassName());

        center.viewPager.setCurrentItem(0);
        // Settling after the page switch gives the page-0 lists time to fill before they are
        // searched.
        AppHost.settle(500);
        assertTrue(Screen.rows(list(center, R.id.reply_list)).toString(),
                Screen.rowWith(list(center, R.id.reply_list), "我也喜欢这首") >= 0);
        assertTrue(Screen.rows(list(center, R.id.me_list)).toString(),
                Screen.rowWith(list(center, R.id.me_list), "小星星真好听") >= 0);

        // 复制 on a reply to me and on my comment copies the text the row shows
        ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        int[] lists = {R.id.reply_list, R.id.me_list};
        String[] texts = {"我也喜欢这首", "小星星真好听"};
        for (int i = 0; i < lists.length; i++) {
            ListView shown = list(center, lists[i]);
            row = Screen.rowWith(shown, texts[i]);
            shown.performItemClick(shown.getAdapter().getView(row, null, shown), row, 0);
            // A row click opens a popup window on the application; its copy button must put
            // exactly the row's text on the clipboard.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.comment_copy).performClick();
            assertEquals(texts[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void recreatedScreenShowsTheMessagesAgain() throws Exception {
        Accounts.signedIn("转屏者");
        // The screen is opened directly with which 2 rather than through a push, so only the
        // recreate path is under test.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class).putExtra("which", 2);
        ActivityController<MessageCenterActivity> screen = Robolectric.buildActivity(MessageCenterActivity.class, open).setup();
        AppHost.settle(1500);
        // a rotation: the pager gets back its old pages, which the answer must fill
        screen.recreate();
        AppHost.settle(1500);
        ListView system = list(screen.get(), R.id.system_list);
        assertTrue(Screen.rows(system).toString(), Screen.rowWith(system, "《古诗词唱读》上线了") >= 0);
    }

    @Test
    public void loggedOutPushAsksToLogInFirst() {
        Intent push = new Intent().putExtra("fromPush", true).putExtra("pushType", "message").putExtra("nav", "system");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        AppHost.settle(300);
        // With no user signed in, MainActivity starts the login screen for a result instead of the
        // message center.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginGuideActivity.class.getName(), login.intent.getComponent().getClassName());
        // Whatever the login screen answers, the system messages open next.
        shadowOf(main).receiveResult(login.intent, android.app.Activity.RESULT_CANCELED, null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
        // The follow-up intent asks for page 2, the same page that nav system selects.
        assertEquals(2, next.getIntExtra("which", -1));
    }
}
