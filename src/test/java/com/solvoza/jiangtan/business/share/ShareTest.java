/*
 * Drives the app's sharing paths under Robolectric and checks what each share leaves behind. Each
 * test starts from the main activity built in openMain and reaches an album through
 * AlbumScreens.openFromMain, a playing track through PlayerScreens.playFromMain, or the share
 * editor through ShareActivity.start. It then taps a platform on the share sheet and checks the
 * visible result: a toast, the intent started for another app, or the clipboard text. The
 * PlayerHost.settle pauses between steps let the sheet appear and asynchronous work finish before
 * the next tap or assertion.
 */
package com.solvoza.jiangtan.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.activity.ShareActivity;
import com.solvoza.jiangtan.modules.album.AlbumScreens;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.player.PlayerActivity;
import com.solvoza.jiangtan.modules.player.PlayerScreens;
import com.solvoza.jiangtan.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifier fixes a 360dp by 1200dp medium-density window, so the sheet and list layouts, and
 * which rows fit on screen, are the same on every run.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class ShareTest {

    /**
     * Built fresh before each test, so no test depends on screens another test opened.
     */
    private MainActivity main;

    @Before
    public void openMain() {
        // The host is set up before the main activity exists. setup().visible() then creates,
        // starts, resumes and attaches the activity, and the 1000 ms settle lets its start-up work
        // finish before any test taps.
        PlayerHost.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        PlayerHost.settle(1000);
    }

    /** An album's share sheet offers the platforms; 微信好友 hands the album to WeChat, which reports it sent. */
    @Test
    public void shareAlbumToWeChatFriend() {
        AlbumTrackListActivity album = AlbumScreens.openFromMain(main, "宝宝爱唱的儿歌");
        // The share button only opens the sheet. The 300 ms settle gives the platform row time to
        // be laid out before its labels are collected.
        album.findViewById(R.id.share).performClick();
        PlayerHost.settle(300);
        assertTrue(Screen.texts(album.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "新浪微博", "微信好友", "朋友圈", "QQ好友", "QQ空间")));
        // The tap is made by visible label text, so renaming a platform label breaks this step.
        PlayerHost.tap(album.getWindow().getDecorView(), "微信好友");
        PlayerHost.settle(1500);
        // The WeChat entry screen must have been started from the album screen, and the 1500 ms
        // settle before it lets the success toast be posted.
        PlayerHost.opened(album, WXEntryActivity.class);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** 新浪微博 hands the album to Weibo's share screen: the Weibo text fetched at start-up, the album's podcaster. */
    @Test
    public void shareAlbumToWeibo() {
        AlbumTrackListActivity album = AlbumScreens.openFromMain(main, "宝宝爱唱的儿歌");
        album.findViewById(R.id.share).performClick();
        PlayerHost.settle(300);
        PlayerHost.tap(album.getWindow().getDecorView(), "新浪微博");
        PlayerHost.settle(300);
        // getNextStartedActivity hands back the oldest started intent not yet read, so the Weibo
        // intent must be the first activity started since the album screen opened.
        Intent weibo = shadowOf(album).getNextStartedActivity();
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertEquals("我发现了一个好听的内容，快来一起听吧！", weibo.getStringExtra("_weibo_message_text"));
        assertEquals("小雨姐姐", weibo.getStringExtra("_weibo_message_media_description"));
    }

    /** The player's 分享 sheet: QQ好友 reports the track sent; 复制链接 copies the track's page. */
    @Test
    public void shareTrackFromPlayer() {
        PlayerActivity player = PlayerScreens.playFromMain(main, "宝宝爱唱的儿歌", "小星星");
        player.findViewById(R.id.rl_player_share).performClick();
        PlayerHost.settle(300);
        // A single 300 ms settle is enough here for the QQ share to report its success toast.
        PlayerHost.tap(player.getWindow().getDecorView(), "QQ好友");
        PlayerHost.settle(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The sheet is opened a second time for the copy action.
        player.findViewById(R.id.rl_player_share).performClick();
        PlayerHost.settle(300);
        // the last platforms are further along the row
        ((RecyclerView) player.findViewById(R.id.share_recyclerview_horizontal)).scrollToPosition(5);
        // After scrolling, the settle lets the row at position 5 be laid out, so its 复制链接 label
        // exists in the view tree for the tap to find.
        PlayerHost.settle(300);
        PlayerHost.tap(player.getWindow().getDecorView(), "复制链接");
        // The link is read back from the system clipboard service, not from any view.
        ClipboardManager clipboard = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://jweb.radio.example/play/index/content_id/100101", clipboard.getText().toString());
    }

    /** The share editor sends its text, as edited, to Weibo's share screen. */
    @Test
    public void shareEditorSendsTheEditedTextToWeibo() {
        ShareActivity.start(main, "", "宝宝爱唱的儿歌", null);
        ShareActivity editor = PlayerHost.opened(main, ShareActivity.class);
        ((EditText) editor.findViewById(R.id.share_text)).append("，一起听");
        // No settle comes before reading the intent, so the Weibo share screen must be started
        // synchronously within the click.
        editor.findViewById(R.id.tv_share).performClick();
        Intent weibo = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertEquals("宝宝爱唱的儿歌，一起听", weibo.getStringExtra("_weibo_message_text"));
    }
}
