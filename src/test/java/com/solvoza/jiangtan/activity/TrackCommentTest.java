/*
 * Drives a track's comment screen from the player against the server. The setup starts the player
 * host, signs a listener in and shows Main. Each test then plays a track of the album and opens
 * its comments. Rows are read as text through rows, which drops the list's header rows. The first
 * test posts, copies, replies and deletes through the tap menu's popup, then checks the server's
 * count. The second checks that a comment posted by another account with backslashes in it is
 * shown as written.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.modules.player.PlayerActivity;
import com.solvoza.jiangtan.modules.player.PlayerScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class TrackCommentTest {

    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        PlayerHost.start();
        Accounts.signedIn("小听众");
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Lets Main load for a second before a test starts playing from it.
        PlayerHost.settle(1000);
    }

    /** From the player: the track's comments; post one, copy it (复制 and long press), reply to it, delete the reply. */
    @Test
    public void postReplyAndDeleteComments() throws Exception {
        PlayerActivity player = PlayerScreens.playFromMain(main, "晚安睡前故事", "小熊的月亮");
        player.findViewById(R.id.rl_player_comment).performClick();
        TrackCommentActivity comments = PlayerHost.opened(player, TrackCommentActivity.class);
        PlayerHost.settle(800);
        // The rows and headers live in the inner ListView of the pull-to-refresh wrapper.
        ListView list = (ListView) comments.listView.getRefreshableView();

        ((EditText) comments.findViewById(R.id.et_comment)).setText("小熊真可爱");
        comments.findViewById(R.id.btn_edit_comment).performClick();
        PlayerHost.settle(800);
        List<String> rows = rows(list);
        assertEquals(1, rows.size());
        // Each row reads as name, time and text joined by " | ".
        assertEquals("小听众 | 刚刚 | 小熊真可爱", rows.get(0));

        // tap the comment: 复制 copies the text the row shows
        PlayerHost.tap(list.getChildAt(list.getHeaderViewsCount()));
        // getChildAt(getHeaderViewsCount()) is the first comment row. The tap shows a popup whose
        // content holds the copy, reply and delete items.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.comment_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) comments.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("小熊真可爱", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // a long press copies it too, as the row shows it
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
        list.getChildAt(list.getHeaderViewsCount()).performLongClick();
        assertEquals("小熊真可爱", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // tap the comment: 回复
        PlayerHost.tap(list.getChildAt(list.getHeaderViewsCount()));
        // Reply sets the comment being answered; the text typed next is sent as a reply to it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.comment_reply).performClick();
        ((EditText) comments.findViewById(R.id.et_comment)).setText("我也觉得");
        comments.findViewById(R.id.btn_edit_comment).performClick();
        PlayerHost.settle(800);
        rows = rows(list);
        assertEquals(2, rows.size());
        // The reply shows first, leading with its own text and also quoting the comment it
        // answers.
        assertTrue(rows.get(0), rows.get(0).startsWith("小听众 | 刚刚 | 我也觉得"));
        assertTrue(rows.get(0), rows.get(0).contains("小熊真可爱"));

        // tap the reply: 删除
        PlayerHost.tap(list.getChildAt(list.getHeaderViewsCount()));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.comment_delete).performClick();
        PlayerHost.settle(800);
        // After the delete, only the original comment is left in the list.
        assertEquals("[小听众 | 刚刚 | 小熊真可爱]", rows(list).toString());
        // the server keeps the comment, the reply is gone
        JsonObject onServer = Accounts.call("/comment/lastComments", "content_id", "100201").getAsJsonObject("data");
        // The server's count for content 100201 must stay at one, the original comment.
        assertEquals(1, onServer.getAsJsonObject("page").get("total_count").getAsInt());
    }

    /** A comment written elsewhere with a Windows path in it (a backslash before "u") is listed as written. */
    @Test
    public void commentWithAPathIsListed() throws Exception {
        String other = Accounts.register(Accounts.newMobile(), "abc123", "老听众");
        // The Java literal holds single backslashes, so the stored text has a backslash before
        // "u". The row must show that text unchanged, not read it as a unicode escape.
        Accounts.call("/comment/content", "user_key", other, "content_id", "100202", "content", "存在 D:\\users\\云朵");
        PlayerActivity player = PlayerScreens.playFromMain(main, "晚安睡前故事", "会唱歌的云朵");
        player.findViewById(R.id.rl_player_comment).performClick();
        TrackCommentActivity comments = PlayerHost.opened(player, TrackCommentActivity.class);
        PlayerHost.settle(800);
        assertEquals("[老听众 | 刚刚 | 存在 D:\\users\\云朵]", rows((ListView) comments.listView.getRefreshableView()).toString());
    }

    /** The comment rows the list shows (its header rows left out). */
    private static List<String> rows(ListView list) {
        List<String> rows = Screen.rows(list);
        // subList is a view starting past the headers; with two header rows and five rows in all,
        // it returns rows 2 to 4.
        return rows.subList(list.getHeaderViewsCount(), rows.size());
    }
}
