package com.lannorix.lib.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lannorix.contentserver.ContentServer;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SubCategory;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.lib.api2.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Requests through the app's own ApiClient against the running content-server stand-in
 * (ContentServer.startForApp): catalogue, album and tracks, log-in, subscriptions, comments. Each
 * test checks the parsed result that reaches the app's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentServerTest {

    private ContentServer server;
    private ApiClient client;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.startForApp();
        context = RuntimeEnvironment.getApplication();
        // ApiClient keeps the first config it is given; this one reads the hosts the way
        // ApiConfigImpl does (-Dapi.server, -Dapi.secureServer).
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        client = ApiClient.getInstance(new StandInConfig(context));
    }

    @Test
    public void featuredCategoryListsItsSubCategoriesAndAlbums() throws Exception {
        Recorder subs = new Recorder();
        client.fetchAllSubcategories(context, subs);
        ArrayList<SubCategory> subCategories = subs.data();
        assertEquals(4, subCategories.size());
        assertEquals("0", subCategories.get(0).getType());

        Recorder all = new Recorder();
        client.fetchCategoryContentPage(context, subCategories.get(0).getId(), 1, 0, all);
        Category category = all.data();
        ResultList<Program> albums = category.getProgramList();
        assertEquals(4, albums.size());
        assertFalse(albums.hasNext());
        // hottest first
        for (int i = 1; i < albums.size(); i++) {
            assertTrue(((Album) albums.get(i - 1)).getPlayTimes() >= ((Album) albums.get(i)).getPlayTimes());
        }

        Recorder songs = new Recorder();
        client.fetchCategoryContentPage(context, subCategories.get(1).getId(), 1, 0, songs);
        Category songCategory = songs.data();
        assertEquals(subCategories.get(1).getTitle(), songCategory.getTitle());
        assertEquals(1, songCategory.getProgramList().size());
        assertEquals("宝宝爱唱的儿歌", songCategory.getProgramList().get(0).getTitle());
    }

    @Test
    public void albumComesWithAPageOfPlayableTracks() throws Exception {
        Recorder detail = new Recorder();
        client.fetchAlbumDetail(context, 1002, 1, 2, 0, detail);
        Album album = detail.data();
        assertEquals("晚安睡前故事", album.getTitle());
        assertEquals("月亮叔叔", album.getPodcaster().getRealName());
        assertEquals(2, album.getTrackList().size());
        assertEquals(3, album.getTotalPage());
        assertEquals("小熊的月亮", album.getTrackList().get(0).getTitle());

        Recorder newestFirst = new Recorder();
        client.fetchAlbumContent(context, 1002, 1, 1, newestFirst);
        ResultList<Track> tracks = newestFirst.data();
        assertEquals(5, tracks.size());
        assertEquals("小兔子找妈妈", tracks.get(0).getTitle());

        HttpURLConnection audio = (HttpURLConnection) new URL(tracks.get(0).getTrackUrl32kbits()).openConnection();
        assertEquals(200, audio.getResponseCode());
        byte[] head = new byte[4];
        try (InputStream in = audio.getInputStream()) {
            assertEquals(4, in.read(head));
        }
        assertEquals("RIFF", new String(head, "US-ASCII"));
        assertEquals(tracks.get(0).getFileSize32kbits(), audio.getContentLength());
    }

    @Test
    public void unknownAlbumIsRefused() throws Exception {
        Recorder detail = new Recorder();
        client.fetchAlbumDetail(context, 99, 1, 20, 0, detail);
        detail.await();
        assertNull(detail.result);
        assertEquals("专辑不存在", detail.failure.getMessage());
    }

    @Test
    public void loginFailsWithAWrongPasswordAndWorksWithTheRightOne() throws Exception {
        String mobile = newMobile();
        register(mobile, "abc123", "小明");

        Recorder wrong = new Recorder();
        client.login(context, null, mobile, "abc999", wrong);
        wrong.await();
        assertNull(wrong.result);
        assertEquals(20001, wrong.failure.getCode());
        assertEquals("密码错误", wrong.failure.getMessage());

        Recorder right = new Recorder();
        client.login(context, null, mobile, "abc123", right);
        UserInfo user = right.data();
        assertEquals("小明", user.getReal_name());
        assertFalse(user.getUser_key().isEmpty());

        client.setToken(user.getUser_key());
        Recorder me = new Recorder();
        client.fetchUser(context, me);
        UserInfo fetched = me.data();
        assertEquals(mobile, fetched.getMobile());
    }

    @Test
    public void registrationNeedsTheCodeThatWasSent() throws Exception {
        String mobile = newMobile();
        Recorder send = new Recorder();
        client.sendVerificationCode(context, mobile, send);
        send.data();
        String code = server.codeSentTo(mobile);
        String wrongCode = code.equals("000000") ? "111111" : "000000";

        Recorder check = new Recorder();
        client.checkVerificationCode(context, wrongCode, mobile, check);
        check.await();
        assertEquals(20002, check.failure.getCode());

        Recorder registered = new Recorder();
        client.register(context, mobile, wrongCode, "abc123", "小红", registered);
        registered.await();
        assertEquals(20002, registered.failure.getCode());

        Recorder exists = new Recorder();
        client.checkMobileRegistered(context, mobile, exists);
        assertEquals(Integer.valueOf(0), exists.data());
    }

    @Test
    public void subscribedAlbumIsListedWithItsCount() throws Exception {
        logIn();
        Recorder before = new Recorder();
        client.fetchAlbumDetail(context, 1004, 1, 20, 0, before);
        Album album = before.data();
        assertFalse(album.isSubscribed());

        Recorder subscribe = new Recorder();
        client.subscribeAlbum(context, 1004, subscribe);
        subscribe.await();
        assertNull(subscribe.failure);

        Recorder list = new Recorder();
        client.fetchSubscribedAlbums(context, 1, list);
        ResultList<Album> subscribed = list.data();
        assertEquals(1, subscribed.size());
        assertEquals(1004, subscribed.get(0).getId());
        assertTrue(subscribed.get(0).isSubscribed());
        assertEquals(album.getSubscribeCount() + 1, subscribed.get(0).getSubscribeCount());

        Recorder cancel = new Recorder();
        client.cancelAlbumSubscription(context, 1004, cancel);
        cancel.await();
        Recorder after = new Recorder();
        client.fetchSubscribedAlbums(context, 1, after);
        assertTrue(((ResultList<Album>) after.data()).isEmpty());
    }

    @Test
    public void subscribingWithAnExpiredTokenAsksToLogInAgain() throws Exception {
        client.setToken("expired-token");
        Recorder subscribe = new Recorder();
        client.subscribeAlbum(context, 1004, subscribe);
        subscribe.await();
        assertEquals(10008, subscribe.failure.getCode());
    }

    @Test
    public void postedCommentIsListedUnderTheTrackAndAsMine() throws Exception {
        String name = logIn();
        Recorder post = new Recorder();
        client.postComment(context, 100102, "两只老虎真好听", post);
        post.await();
        assertNull(post.failure);

        Recorder list = new Recorder();
        client.fetchLastComments(context, 100102, 1, 20, list);
        ResultList<UserComment> comments = list.data();
        UserComment newest = comments.get(0);
        assertEquals("两只老虎真好听", newest.getComment().getContent());
        assertTrue(newest.getComment().isOwner());
        assertEquals(name, newest.getUserInfo().getReal_name());
        assertEquals("宝宝爱唱的儿歌", newest.getAlbum().getTitle());
    }

    @Test
    public void ownCommentsAndRepliesToThemComeOverHttps() throws Exception {
        logIn();
        Recorder post = new Recorder();
        client.postComment(context, 100401, "丑小鸭变成了白天鹅", post);
        post.await();
        assertNull(post.failure);

        Recorder mine = new Recorder();
        client.fetchComments(context, 1, mine);
        ResultList<UserComment> myComments = mine.data();
        assertEquals(1, myComments.size());
        UserComment comment = myComments.get(0);
        assertEquals("丑小鸭变成了白天鹅", comment.getComment().getContent());
        assertEquals("丑小鸭", comment.getTrack().getTitle());

        // another listener answers it; the reply reaches the first user's replies
        String author = client.getUserToken();
        String replier = logIn();
        Recorder reply = new Recorder();
        client.replyComment(context, 100401, "说得对", comment.getComment().getId(), reply);
        reply.await();
        assertNull(reply.failure);
        client.setToken(author);
        Recorder replies = new Recorder();
        client.fetchReplies(context, 1, replies);
        ResultList<UserComment> toMe = replies.data();
        assertEquals(1, toMe.size());
        assertEquals("说得对", toMe.get(0).getComment().getContent());
        assertEquals(replier, toMe.get(0).getUserInfo().getReal_name());
        assertEquals("丑小鸭变成了白天鹅", toMe.get(0).getFromComment().getContent());
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        logIn();
        Recorder post = new Recorder();
        client.postComment(context, 100102, "", post);
        post.await();
        assertEquals(40001, post.failure.getCode());
    }

    // ---------------------------------------------------------------- helpers

    private static String newMobile() {
        return String.format("139%08d", new Random().nextInt(100000000));
    }

    private UserInfo register(String mobile, String password, String name) throws Exception {
        Recorder send = new Recorder();
        client.sendVerificationCode(context, mobile, send);
        send.data();
        Recorder registered = new Recorder();
        client.register(context, mobile, server.codeSentTo(mobile), password, name, registered);
        return registered.data();
    }

    /** Registers a new user and keeps its token where the app keeps it; returns the user's name. */
    private String logIn() throws Exception {
        UserInfo user = register(newMobile(), "abc123", "听友" + new Random().nextInt(1000));
        client.setToken(user.getUser_key());
        return user.getReal_name();
    }

    /** Keeps what reached each hook of an ApiClient request. */
    private static final class Recorder extends RequestCallback {
        ApiResult result;
        ApiResult failure;
        boolean finished;

        @Override
        public void onError(ApiResult r) {
            result = r;
        }

        @Override
        public void onCancel(ApiResult r) {
            failure = r;
        }

        @Override
        public void onFinish(ApiResult r) {
            finished = true;
        }

        /** Runs the main looper until the task has delivered its result (at most 15 s). */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (!finished && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("request did not finish", finished);
        }

        /** The parsed data of a successful answer. */
        <T> T data() throws InterruptedException {
            await();
            assertNull(failure == null ? null : failure.getCode() + " " + failure.getMessage(), failure);
            assertNotNull(result);
            return result.getData();
        }
    }

    /** The hosts as ApiConfigImpl reads them; the token in the app's "user_info" preferences. */
    static final class StandInConfig implements ApiConfig {
        private final SharedPreferences prefs;

        StandInConfig(Context context) {
            prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        }

        @Override public String getApiHost() { return System.getProperty("api.server"); }
        @Override public String getApiHostSecondary() { return System.getProperty("api.server"); }
        @Override public String getSecureApiHost() { return System.getProperty("api.secureServer"); }
        @Override public String getWebHost() { return System.getProperty("api.server"); }
        @Override public String getImageHost() { return System.getProperty("api.server"); }
        @Override public String getStaticHost() { return System.getProperty("api.server"); }
        @Override public String getUserAgent() { return "ContentServerTest"; }
        @Override public String getChannel() { return "test"; }
        @Override public String getMobileKey() { return ""; }
        @Override public String getUserToken() { return prefs.getString("user.token", ""); }
        @Override public void setToken(String token) { prefs.edit().putString("user.token", token).apply(); }
        @Override public String getProductCode() { return "baby"; }
        @Override public Map<String, String> getHeaders() { return new HashMap<String, String>(); }
        @Override public Map<String, String> getExtraParams() {
            Map<String, String> extra = new HashMap<String, String>();
            extra.put("channel", "test");
            return extra;
        }
        @Override public void reportEvent(String key) { }
    }
}
