package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannorix.contentserver.ContentServer;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Topic;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.home.discovery.HenanActivity;
import com.solvoza.lib.util.MiscUtil;
import com.solvoza.lib.util.UriRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppHost.Runner.class)
public class DeepLinkTest {

    /** The ad strip at the foot of Main carries an app link: a tap opens the screen it names. */
    @Test
    public void adStripLinkOpensItsScreen() {
        AppHost.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Main's own strip, below its tabs (some tab pages have an ad strip of their own)
        ViewGroup root = (ViewGroup) main.findViewById(R.id.root);
        View strip = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.rl_adInfo) {
                strip = root.getChildAt(i);
            }
        }
        TextView text = (TextView) strip.findViewById(R.id.tv_adInfo);
        for (int i = 0; i < 50 && text.getText().length() == 0; i++) {
            AppHost.settle(100);
        }
        assertEquals(View.VISIBLE, strip.getVisibility());
        // the server hands out the least shown ad of position 16: a podcaster or a topic link
        String shown = text.getText().toString();
        strip.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (shown.equals("关注小雨姐姐，听更多儿歌")) { // single://forward/podcast/101
            assertEquals(PodcastHomePageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(101L, next.getLongExtra("extra_podcaster_id", 0));
        } else { // 国学启蒙季专题: single://forward/topic/2
            assertEquals("国学启蒙季专题", shown);
            assertEquals(TopicAlbumListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, ((Topic) next.getSerializableExtra("get_extra_data_topic")).getId());
        }
    }

    /**
     * The hbcfm-homepage-baby link opens that home page's columns, not the no-network view: its banner
     * first, and 最新上架 with its albums.
     */
    @Test
    public void henanLinkShowsItsHomePage() {
        AppHost.start();
        UriRouter.navigate(RuntimeEnvironment.getApplication(), "single://forward/hbcfm-homepage-baby", "");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HenanActivity henan = Robolectric.buildActivity(HenanActivity.class, started).setup().visible().get();
        AppHost.settle(1500);
        List<String> texts = Screen.texts(henan.getWindow().getDecorView());
        // the columns' navigation bar (河南推荐, 热门专辑, 最新上架, 直播)
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("河南", "热门", "最新", "直播"))
                && !texts.contains("网络不可用，请检查网络设置"));

        // the banner shows its picture right under the columns' bar, with no blank between
        ViewGroup bar = (ViewGroup) henan.findViewById(R.id.recommend_selectot_view);
        ListView list = ((PullToRefreshListView) henan.findViewById(R.id.tmp_list)).getRefreshableView();
        ImageView picture = (ImageView) list.findViewById(R.id.iv);
        int[] tab = new int[2];
        int[] shown = new int[2];
        bar.getChildAt(0).getLocationInWindow(tab);
        picture.getLocationInWindow(shown);
        assertTrue(picture.isShown() && picture.getDrawable() != null && picture.getHeight() > 0);
        assertTrue(shown[1] - tab[1] - bar.getChildAt(0).getHeight() < MiscUtil.dpToPx(40));

        // 最新 on the bar brings up 最新上架 with the albums last updated
        bar.getChildAt(2).performClick();
        AppHost.settle(300);
        View latest = list.getChildAt(0);
        List<String> albums = Screen.texts(latest);
        assertTrue(albums.toString(), albums.containsAll(java.util.Arrays.asList("最新上架", "晚安睡前故事", "古诗词唱读",
                "宝宝爱唱的儿歌", "英语绘本晚安读", "宇宙星空探索", "动物王国大揭秘")));
        // the first album's picture heads its cell, right under the column's title
        ImageView cover = (ImageView) latest.findViewById(R.id.home_page_grid_image_view);
        latest.getLocationInWindow(tab);
        cover.getLocationInWindow(shown);
        assertTrue(cover.isShown() && cover.getDrawable() != null && shown[1] - tab[1] < MiscUtil.dpToPx(100));
    }

    /** A channel link opens its category's sub-categories and albums; a tapped album opens. */
    @Test
    public void categoryLinkShowsItsAlbumsWhichOpen() {
        AppHost.start();
        UriRouter.navigate(RuntimeEnvironment.getApplication(), "single://forward/hotChannel/593", "英语启蒙");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClassifyAlbumNewListActivity.class.getName(), started.getComponent().getClassName());
        ClassifyAlbumNewListActivity category = Robolectric.buildActivity(ClassifyAlbumNewListActivity.class, started).setup().visible().get();
        GridView subCategories = (GridView) category.findViewById(R.id.sub_category);
        ListView albums = (ListView) category.pullToRefreshList.getRefreshableView();
        for (int i = 0; i < 50 && (subCategories.getChildCount() == 0 || Screen.rowWith(albums, "英文儿歌欢乐唱") < 0); i++) {
            AppHost.settle(100);
        }
        assertEquals("[全部, 英文儿歌, 英语绘本]", Screen.rows(subCategories).toString());
        View row = albums.getAdapter().getView(Screen.rowWith(albums, "英文儿歌欢乐唱 | 2900 | 英语绘本晚安读"), null, albums);
        row.findViewById(R.id.left_image).performClick();
        Intent album = shadowOf(category).getNextStartedActivity();
        assertEquals(AlbumTrackListActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1006, ((Album) album.getSerializableExtra("album")).getId());
        // a sub-category tap lists that sub-category's albums alone
        subCategories.performItemClick(subCategories.getChildAt(2), 2, 2);
        AppHost.settle(1500);
        assertTrue(Screen.rowWith(albums, "英语绘本晚安读") >= 0);
        assertEquals(-1, Screen.rowWith(albums, "英文儿歌欢乐唱"));
    }

    /**
     * A web link (here one a splash ad forwards to Main) opens the in-app web page; its script bridge
     * works, an app link in that page goes back through Main to its screen, and single://close
     * closes the page.
     */
    @Test
    public void webLinkOpensInAppPageWhoseAppLinksOpenTheApp() {
        AppHost.start();
        String page = "http://" + ContentServer.startForApp().host() + "/page/faq";
        Intent forward = new Intent().putExtra("fromPush", true).putExtra("pushType", "forward")
                .putExtra("forwardHref", page).putExtra("forwardTitle", "常见问题");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, forward).setup().get();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        WebViewActivity webPage = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = (WebView) webPage.findViewById(R.id.webview);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        // the page's script bridge "callJava" copies a coupon code for the user
        ((WebViewActivity.CouponJsBridge) shadowOf(view).getJavascriptInterface("callJava")).copyCouponCodeToClipboard("HB2026");
        AppHost.settle(100);
        ClipboardManager clipboard = (ClipboardManager) webPage.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HB2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "single://forward/album/1002"));
        Intent toMain = shadowOf(webPage).getNextStartedActivity();
        assertEquals("album", toMain.getStringExtra("pushType"));
        MainActivity main2 = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent album = shadowOf(main2).getNextStartedActivity();
        assertEquals(AlbumTrackListActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1002, ((Album) album.getSerializableExtra("album")).getId());

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "single://close");
        assertTrue(webPage.isFinishing());
    }
}
