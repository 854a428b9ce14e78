/*
 * Maps every request path to a handler that the constructor registers in routes. answer() looks
 * the path up and runs its handler, so callers must check knows() first, because an unregistered
 * path finds no handler. Handlers read parameters through Request's s, i and id helpers, and
 * report bad input, unknown ids or a missing login by throwing Failure with an error code. The
 * users, tokens, sent codes, listeners' lists, plays and comments kept in this object carry state
 * from one request to the next, and counts add these recorded actions to the catalogue's starting
 * figures. JSON is built as insertion-ordered maps with obj(), and paged() cuts one page out of a
 * fully ordered list. WeChat's two paths are kept apart in weChatRoutes.
 */
package com.lannorix.contentserver;

// Stand-in for the content server's API (not part of the app): answers every path of ApiClient and
// SearchApi with the "data" the app's parsers read, computed from the catalogue and from what the
// app has sent (users, tokens, codes, subscriptions, follows, likes, comments, history, downloads,
// feedback, uploads, messages). Callers hold the lock of this object.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.lannorix.contentserver.Catalogue.Ad;
import com.lannorix.contentserver.Catalogue.Album;
import com.lannorix.contentserver.Catalogue.Category;
import com.lannorix.contentserver.Catalogue.Channel;
import com.lannorix.contentserver.Catalogue.Column;
import com.lannorix.contentserver.Catalogue.Message;
import com.lannorix.contentserver.Catalogue.Podcaster;
import com.lannorix.contentserver.Catalogue.Program;
import com.lannorix.contentserver.Catalogue.Rank;
import com.lannorix.contentserver.Catalogue.Sub;
import com.lannorix.contentserver.Catalogue.Tag;
import com.lannorix.contentserver.Catalogue.Topic;
import com.lannorix.contentserver.Catalogue.Track;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

final class Answers {

    /** One request as the app sent it: query or form fields, and uploaded files. */
    static final class Request {
        final String path;
        final Map<String, String> params;
        final Map<String, byte[]> files;

        Request(String path, Map<String, String> params, Map<String, byte[]> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }

        String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int otherwise) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** A required id; a missing or unreadable one is a parameter error. */
        int id(String key) {
            int v = i(key, Integer.MIN_VALUE);
            if (v == Integer.MIN_VALUE) {
                throw new Failure(40001, "参数错误：" + key);
            }
            return v;
        }
    }

    /** An answer with error_code != 0. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int NOT_LOGGED_IN = 10008;

    static final class User {
        int id;
        String mobile = "";
        String password = "";
        String name = "";
        String image = "";
        String qq = "";
        String signature = "";
        String email = "";
        String openId = "";
        String platform = "";
        int sex;
    }

    static final class Heard {
        long time;
        String progress;
    }

    static final class Download {
        long time;
        final Set<Integer> tracks = new LinkedHashSet<>();
    }

    /** A listener: a logged-in user, or a device when no one is logged in. */
    static final class Listener {
        final String key;
        final User user;
        final LinkedHashMap<Integer, Long> albums = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Long> podcasters = new LinkedHashMap<>();
        final LinkedHashMap<Integer, String> liked = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Heard> heard = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Download> downloads = new LinkedHashMap<>();
        final List<Integer> categories = new ArrayList<>();
        final List<Integer> recommendCategories = new ArrayList<>();
        final Set<Integer> readMessages = new HashSet<>();
        long repliesReadAt;
        String deviceToken = "";

        Listener(String key, User user) {
            this.key = key;
            this.user = user;
        }
    }

    static final class Comment {
        int id;
        Track track;
        User author;
        String content;
        long created;
        Comment replyTo;
        boolean deleted;
    }

    static final class Play {
        Listener who;
        Track track;
        long time;
    }

    final Catalogue cat;
    final String base;
    final SecureRandom random = new SecureRandom();
    final Map<String, Function<Request, Object>> routes = new HashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Listener> listeners = new LinkedHashMap<>();
    final Map<Integer, Integer> playCounts = new HashMap<>();
    final List<Play> plays = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<Integer, byte[]> uploads = new LinkedHashMap<>();
    final Map<Integer, Set<String>> online = new HashMap<>();
    final Map<Integer, Integer> liveListens = new HashMap<>();
    final Map<String, Integer> adStats = new HashMap<>();
    final Map<String, Integer> searches = new HashMap<>();
    final List<Map<String, String>> devices = new ArrayList<>();

    Answers(Catalogue cat, String base) {
        this.cat = cat;
        this.base = base;

        on("/homepage/index", this::homepage);
        on("/homepage/index/danxinben", r -> {
            // the single edition's page of the featured category: its slider columns
            List<Object> list = new ArrayList<>();
            for (Column column : cat.homepage.get("danxinben")) {
                list.add(column(column, viewer(r)));
            }
            return list;
        });
        on("/homepage/region", r -> regions());
        on("/homepage/indexForLike", r -> {
            Listener l = viewer(r);
            List<Object> list = new ArrayList<>();
            for (Album a : guessLike(l, r.i("categoryId", 0)).subList(0, 6)) {
                list.add(recommend(a, l));
            }
            return list;
        });
        on("/likeMore", r -> paged(guessLike(viewer(r), r.i("recommend_category_id", 0)), r, 20, a -> album(a, viewer(r))));
        on("/recommend/Categories", r -> recommendCategories(viewer(r)));
        on("/recommend/more", this::recommendMore);
        on("/user/teamcategories", r -> teams(viewer(r)));
        on("/subscribe/category", this::subscribeCategories);
        on("/subscribe/recommendcategory", this::subscribeRecommendCategories);
        on("/category/subcategories", this::subcategories);
        on("/category/content", r -> programs(category(r.i("category_id", cat.featured)), sub(r.i("sub_category_id", 0)), r));
        on("/category/content/danxinben", r -> {
            Sub s = sub(r.id("sub_category_id"));
            if (s == null) {
                throw new Failure(20404, "分类不存在");
            }
            return programs(s.category, s, r);
        });
        on("/album/latest", r -> paged(latestAlbums(), r, 20, a -> album(a, viewer(r))));
        on("/album/new", r -> paged(latestAlbums(), r, 20, a -> album(a, viewer(r))));
        on("/radio/morehot", r -> paged(hotAlbums(""), r, 20, a -> album(a, viewer(r))));
        on("/tag/search", r -> paged(taggedAlbums(r.id("tag_id")), r, 20, a -> album(a, viewer(r))));
        on("/tag/list", r -> obj("tag_list", tagList()));
        on("/radio/tagList", r -> {
            // the radio directory's first page, id 0, is its recommended podcasters
            List<Object> tags = tagList();
            tags.add(0, obj("id", 0, "name", "推荐"));
            return obj("tag_list", tags);
        });
        on("/radio/tag", this::radioTag);
        on("/radio/index", this::radioIndex);
        on("/topic/list", r -> paged(new ArrayList<>(cat.topics.values()), r, 20, t -> obj("topic", topic(t))));
        on("/topic/albums", r -> paged(topicOf(r.id("topic_id")).albums, r, 20, a -> album(a, viewer(r))));
        on("/desktop/more", this::desktopMore);
        on("/userListening", this::userListening);
        on("/setting/extraOptions", r -> extraOptions());
        on("/share/content", r -> cat.array("share"));
        on("/recommend/apps", r -> apps());
        on("/version", this::version);

        on("/rank/subscribe", r -> paged(albumsBy("subscribe", r.s("period_type")), r, 20, a -> album(a, viewer(r))));
        on("/rank/listen", r -> paged(tracksBy("play", r.s("period_type")), r, 20, t -> track(t, viewer(r))));
        on("/rank/comment", r -> paged(tracksBy("comment", r.s("period_type")), r, 20, t -> track(t, viewer(r))));
        on("/ranking/content", this::rankingContent);
        on("/rank3/album", r -> rank3("album", r));
        on("/rank3/content", r -> rank3("content", r));
        on("/rank3/podcaster", r -> rank3("podcaster", r));
        on("/download/getExcellentAlbumRank", r -> albumRankEntries(downloadable(albumsBy("play", ""))));
        on("/user/getSubscribeAlbumRank", r -> albumRankEntries(albumsBy("subscribe", "")));
        on("/user/getContentHotRank", r -> contentRankEntries(tracksBy("play", "")));
        on("/user/getPodCastHotRank", r -> podcasterRankEntries(podcastersBy("follow", "")));

        on("/album", this::albumPage);
        on("/album/content", r -> {
            Album a = albumOf(r.id("album_id"));
            return paged(sortedTracks(a, r.i("sort_type", 0)), r, 100, t -> track(t, viewer(r)));
        });
        on("/album/page", this::albumPageOfTrack);
        on("/content", this::trackInfo);
        on("/content/attachment", this::trackInfo);
        on("/podcast/index", this::podcasterCenter);

        on("/sms/getVerificationCode", this::sendCode);
        on("/sms/checkVerificationCode", r -> {
            checkCode(r.s("mobile"), r.s("code"), false);
            return null;
        });
        on("/sms/getEmailCode", this::sendEmailCode);
        on("/register/checkMobile", r -> obj("is_exist", byMobile(r.s("mobile")) != null ? 1 : 0));
        on("/register/fm", this::register);
        on("/login", this::login);
        on("/login/authlogin", this::authLogin);
        on("/api/userinfo/logout", this::logout);
        on("/user/get", r -> user(needUser(r), true, r.s("user_key")));
        on("/user/update", this::updateUser);
        on("/user/passwordreset", this::changePassword);
        on("/password/reset", this::resetPassword);
        on("/upload/image", this::uploadImage);
        on("/Message/token", r -> {
            me(r).deviceToken = r.s("device_token");
            return null;
        });
        on("/Message/usercenter", this::userCenter);
        on("/feedback", this::feedback);
        on("/statistics/device", this::device);

        on("/subscribe/album", r -> {
            Album a = albumOf(r.id("album_id"));
            Listener l = me(r);
            l.albums.remove(a.id);
            l.albums.put(a.id, now());
            return null;
        });
        on("/subscribe/cancelalbum", r -> {
            me(r).albums.remove(albumOf(r.id("album_id")).id);
            return null;
        });
        on("/user/subscribealbums", r -> {
            Listener l = me(r);
            return paged(newestFirst(l.albums.keySet(), cat.albums), r, 100, a -> album(a, l));
        });
        on("/subscribe/podcast", r -> {
            Podcaster p = podcasterOf(r.id("podcast_id"));
            Listener l = me(r);
            l.podcasters.remove(p.id);
            l.podcasters.put(p.id, now());
            return null;
        });
        on("/subscribe/cancelpodcast", r -> {
            me(r).podcasters.remove(podcasterOf(r.id("podcast_id")).id);
            return null;
        });
        on("/user/PodcastList", r -> {
            Listener l = me(r);
            return paged(newestFirst(l.podcasters.keySet(), cat.podcasters), r, 20, p -> podcaster(p, l));
        });
        on("/subscribe/content", this::like);
        on("/subscribe/cancelcontent", r -> {
            Track t = trackOf(r.id("content_id"));
            if (t.album.id != r.i("album_id", t.album.id)) {
                throw new Failure(40001, "节目不属于该专辑");
            }
            me(r).liked.remove(t.id);
            return null;
        });
        on("/user/likelist", r -> {
            Listener l = me(r);
            return paged(newestFirst(l.liked.keySet(), cat.tracks), r, 20, t -> track(t, l));
        });
        on("/history/playStart", this::history);
        on("/download/albumslist", this::downloads);
        on("/download/content", r -> {
            Track t = trackOf(r.id("content_id"));
            if (t.album.id != r.i("album_id", t.album.id)) {
                throw new Failure(40001, "节目不属于该专辑");
            }
            Listener l = me(r);
            Download d = l.downloads.remove(t.album.id);
            if (d == null) {
                d = new Download();
            }
            d.time = now();
            d.tracks.add(t.id);
            l.downloads.put(t.album.id, d);
            return null;
        });
        on("/download/del", r -> {
            me(r).downloads.remove(albumOf(r.id("album_id")).id);
            return null;
        });
        on("/download/clear", r -> {
            Listener l = me(r);
            for (String id : r.s("album_ids").split("[^0-9]+")) {
                if (!id.isEmpty()) {
                    l.downloads.remove(Integer.parseInt(id));
                }
            }
            return null;
        });

        on("/comment/lastComments", this::trackComments);
        on("/comment/content", r -> {
            User u = needUser(r);
            return addComment(u, trackOf(r.id("content_id")), r.s("content"), null);
        });
        on("/comment/reply", r -> {
            User u = needUser(r);
            Comment to = commentOf(r.id("comment_id"));
            Track t = trackOf(r.id("content_id"));
            if (to.track != t) {
                throw new Failure(40001, "评论不属于该节目");
            }
            return addComment(u, t, r.s("content"), to);
        });
        on("/comment/del", r -> {
            User u = needUser(r);
            Comment c = commentOf(r.id("comment_id"));
            if (c.author != u) {
                throw new Failure(40003, "只能删除自己的评论");
            }
            c.deleted = true;
            return null;
        });
        on("/message/comments", r -> {
            User u = needUser(r);
            List<Comment> mine = new ArrayList<>();
            for (Comment c : comments) {
                if (!c.deleted && c.author == u) {
                    mine.add(0, c);
                }
            }
            return commentPage(mine, r, 20, u);
        });
        on("/message/Replies", r -> {
            User u = needUser(r);
            Object page = commentPage(repliesTo(u), r, 20, u);
            me(r).repliesReadAt = now();
            return page;
        });
        on("/message/system", r -> {
            Listener l = me(r);
            return paged(systemMessages(l), r, 20, m -> systemMessage(m, l, false));
        });
        on("/Message/notify", this::notifications);
        on("/message/clear", r -> {
            Listener l = me(r);
            String target = r.s("target");
            if ("reply".equals(target)) {
                l.repliesReadAt = now();
            } else if ("system".equals(target)) {
                for (Message m : systemMessages(l)) {
                    l.readMessages.add(m.id);
                }
            } else {
                throw new Failure(40001, "参数错误：target");
            }
            return null;
        });

        on("/search", r -> hotWords());
        on("/search2/hotword", r -> {
            List<Object> words = new ArrayList<>();
            List<String> hot = hotWords();
            for (int i = 0; i < hot.size(); i++) {
                words.add(obj("title", hot.get(i), "is_highlight", i < 3));
            }
            return words;
        });
        on("/search/SearchBoxTip", r -> obj("words", String.format(Catalogue.str(cat.raw, "search_box_tip"), hotWords().get(0)),
                "image_url", ""));
        on("/search/suggest", this::suggest);
        on("/search/content", r -> paged(searchTracks(word(r)), r, 20, t -> track(t, viewer(r))));
        on("/search/album", r -> paged(searchAlbums(word(r)), r, 20, a -> album(a, viewer(r))));
        on("/search/all", this::searchAll);
        on("/search2/all", this::search2All);
        on("/search2/album", r -> searchAlbumPage(word(r), r, viewer(r)));
        on("/search2/content", r -> searchContentPage(word(r), r, viewer(r)));
        on("/search2/podcast", r -> searchPodcasterPage(word(r), r, viewer(r)));

        on("/live/list", r -> liveChannels());
        on("/live/detail", this::liveDetail);
        on("/live/realtime/enter", r -> {
            onlineOf(channelOf(r.id("live_id"))).add(listenerKey(r));
            return null;
        });
        on("/live/realtime/leave", r -> {
            onlineOf(channelOf(r.id("live_id"))).remove(listenerKey(r));
            return null;
        });
        on("/live/realtime/online", r -> {
            Channel c = channelOf(r.id("live_id"));
            return obj("online_number", c.listeners + onlineOf(c).size());
        });
        on("/live/user_listen", r -> {
            int id = r.id("live_resource_id");
            liveListens.put(id, liveListens.getOrDefault(id, 0) + 1);
            return null;
        });

        on("/ad/info", this::adInfo);
        on("/ad/infos", r -> obj("data_list", adsFor(r.id("position"))));
        on("/ad/currency", r -> {
            List<Object> list = new ArrayList<>();
            for (Ad a : cat.ads.values()) {
                if (!a.positions.contains(1)) {
                    list.add(ad(a, a.positions.get(0)));
                }
            }
            return obj("data_list", list);
        });
        on("/ad/stat", r -> {
            count(adStats, r.id("startup_page_id") + ":" + r.s("type"));
            return null;
        });
        on("/ad/track", r -> {
            count(adStats, r.id("ad_id") + ":" + r.s("kind"));
            return null;
        });
    }

    private void on(String path, Function<Request, Object> route) {
        routes.put(path, route);
    }

    /** Whether a path is answered here (the server answers 404 to others). */
    boolean knows(String path) {
        return routes.containsKey(path);
    }

    Object answer(Request r) {
        return routes.get(r.path).apply(r);
    }

    // ---------------------------------------------------------------- WeChat's sign-in server

    // The two requests the app's wxapi.WxAuthTask makes to WeChat's server (api.weixin.qq.com, pointed
    // here by -Dapi.wechatServer), answered in WeChat's own JSON without the envelope; a refusal is
    // {errcode, errmsg}. The token is for the code WeChat gave the app; the open id is made from the
    // app id and that code; the profile is made from the open id the token was given for.

    final Map<String, Function<Request, Map<String, Object>>> weChatRoutes = new HashMap<>();
    final Map<String, String> weChatTokens = new HashMap<>();

    {
        weChatRoutes.put("/sns/oauth2/access_token", r -> {
            if (r.s("code").isEmpty()) {
                return obj("errcode", 40029, "errmsg", "invalid code");
            }
            // Unlike WeChat, where one user of one app keeps the same open id whatever code is
            // exchanged, here each different code gives a different open id. Any non-empty code is
            // accepted any number of times, and the app secret is not checked.
            String openId = "o" + UUID.nameUUIDFromBytes((r.s("appid") + ":" + r.s("code")).getBytes(java.nio.charset.StandardCharsets.UTF_8))
                    .toString().replace("-", "");
            String token = UUID.randomUUID().toString().replace("-", "");
            weChatTokens.put(token, openId);
            // The token is stored with no expiry and the refresh_token is not stored at all.
            // WeChat's token lapses after expires_in seconds and can be renewed with the refresh
            // token.
            return obj("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                    "openid", openId, "scope", "snsapi_userinfo");
        });
        weChatRoutes.put("/sns/userinfo", this::weChatProfile);
    }

    private Map<String, Object> weChatProfile(Request r) {
        String openId = r.s("openid");
        if (!openId.equals(weChatTokens.get(r.s("access_token")))) {
            return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        }
        // WeChat answers with the user's own profile, but here the profile is derived from the
        // open id. The nickname ends with the open id's last four characters, the picture path
        // uses the low 16 bits of its hash (0 to 65535), and sex and location are left blank.
        return obj("openid", openId, "nickname", "微信用户" + openId.substring(openId.length() - 4), "sex", 0,
                "province", "", "city", "", "country", "", "headimgurl", base + "/image/user/" + (openId.hashCode() & 0xffff) + ".png",
                "privilege", new ArrayList<Object>());
    }

    /** Whether a path is one of WeChat's (answered without the envelope). */
    boolean knowsWeChat(String path) {
        return weChatRoutes.containsKey(path);
    }

    Map<String, Object> answerWeChat(Request r) {
        return weChatRoutes.get(r.path).apply(r);
    }

    // ---------------------------------------------------------------- identity

    long now() {
        return java.time.Clock.systemUTC().millis();
    }

    /** The logged-in user, null when no token is sent; an unknown token is refused with 10008. */
    User userOf(Request r) {
        String token = r.s("user_key");
        if (token.isEmpty()) {
            return null;
        }
        User u = tokens.get(token);
        if (u == null) {
            throw new Failure(NOT_LOGGED_IN, "登录已过期，请重新登录");
        }
        return u;
    }

    User needUser(Request r) {
        User u = userOf(r);
        if (u == null) {
            throw new Failure(NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    /** The listener whose lists a request reads or changes: the user, or the device when logged out. */
    Listener me(Request r) {
        User u = userOf(r);
        String key = u != null ? "u" + u.id : "d" + r.s("device_key");
        Listener l = listeners.get(key);
        if (l == null) {
            l = new Listener(key, u);
            listeners.put(key, l);
        }
        return l;
    }

    /** The listener for browsing pages: a stale token browses as the device. */
    Listener viewer(Request r) {
        try {
            return me(r);
        } catch (Failure f) {
            Request anonymous = new Request(r.path, new HashMap<>(r.params), r.files);
            anonymous.params.remove("user_key");
            return me(anonymous);
        }
    }

    private String listenerKey(Request r) {
        User u = userOf(r);
        return u != null ? "u" + u.id : "d" + r.s("device_key");
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    private static void checkMobile(String mobile) {
        if (!mobile.matches("1[0-9]{10}")) {
            throw new Failure(20007, "请输入正确的手机号");
        }
    }

    private static void checkPassword(String password) {
        if (!password.matches("[A-Za-z0-9]{6,16}")) {
            throw new Failure(20004, "请输入6-16位数字或字母");
        }
    }

    private Object sendCode(Request r) {
        String mobile = r.s("mobile");
        checkMobile(mobile);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        ContentServer.log("SMS to " + mobile + ": verification code " + code);
        return obj();
    }

    private Object sendEmailCode(Request r) {
        String email = r.s("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Failure(20007, "请输入正确的邮箱");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(email, code);
        ContentServer.log("mail to " + email + ": verification code " + code);
        return null;
    }

    /** The last code sent to a mobile number or mail address (the stand-in's outbox). */
    String codeSentTo(String to) {
        return codes.get(to);
    }

    private void checkCode(String to, String code, boolean use) {
        String sent = codes.get(to);
        if (sent == null || !sent.equals(code)) {
            throw new Failure(20002, "验证码错误");
        }
        if (use) {
            codes.remove(to);
        }
    }

    private Object register(Request r) {
        String mobile = r.s("mobile");
        checkMobile(mobile);
        if (byMobile(mobile) != null) {
            throw new Failure(20003, "该手机号已注册");
        }
        String password = r.s("password");
        checkPassword(password);
        if (!password.equals(r.s("pwdCheck"))) {
            throw new Failure(20004, "两次输入的密码不一致");
        }
        String name = r.s("screen_name");
        if (name.isEmpty()) {
            throw new Failure(40001, "请输入昵称");
        }
        checkCode(mobile, r.s("code"), true);
        User u = new User();
        u.id = users.size() + 1;
        u.mobile = mobile;
        u.password = password;
        u.name = name;
        users.put(u.id, u);
        ContentServer.log("registered user " + u.id + " (" + mobile + ")");
        return user(u, true, newToken(u));
    }

    private Object login(Request r) {
        String account = r.s("mobile").isEmpty() ? r.s("username") : r.s("mobile");
        User u = byMobile(account);
        if (u == null) {
            for (User other : users.values()) {
                if (!account.isEmpty() && (account.equals(other.email) || account.equals(other.name))) {
                    u = other;
                }
            }
        }
        if (u == null || u.password.isEmpty()) {
            throw new Failure(20005, "该账号不存在");
        }
        if (!u.password.equals(r.s("password"))) {
            throw new Failure(20001, "密码错误");
        }
        return user(u, true, newToken(u));
    }

    private Object authLogin(Request r) {
        String openId = r.s("open_id");
        String platform = r.s("open_platform");
        if (openId.isEmpty() || platform.isEmpty()) {
            throw new Failure(40001, "参数错误：open_id");
        }
        User u = null;
        for (User other : users.values()) {
            if (openId.equals(other.openId) && platform.equals(other.platform)) {
                u = other;
            }
        }
        if (u == null) {
            u = new User();
            u.id = users.size() + 1;
            u.openId = openId;
            u.platform = platform;
            u.name = r.s("real_name");
            if (u.name.isEmpty()) {
                // the platform gave no name (Weibo gives none): named from the platform and the open id's end, as WeChat names its users
                u.name = Map.of("sina", "微博用户", "qq", "QQ用户", "weixin", "微信用户").getOrDefault(platform, "用户")
                        + openId.substring(Math.max(0, openId.length() - 4));
            }
            u.image = r.s("image_url");
            u.sex = r.i("sex", 0);
            users.put(u.id, u);
        }
        return user(u, true, newToken(u));
    }

    private Object logout(Request r) {
        tokens.remove(r.s("user_key"));
        return null;
    }

    private Object updateUser(Request r) {
        User u = needUser(r);
        if (!r.s("real_name").isEmpty()) {
            u.name = r.s("real_name");
        }
        if (!r.s("image_url").isEmpty()) {
            u.image = r.s("image_url");
        }
        if (!r.s("mobile").isEmpty()) {
            u.mobile = r.s("mobile");
        }
        u.sex = r.i("sex", u.sex);
        u.qq = r.s("qq");
        u.signature = r.s("signature");
        return null;
    }

    private Object changePassword(Request r) {
        User u = needUser(r);
        if (!u.password.equals(r.s("password"))) {
            throw new Failure(20006, "原密码错误");
        }
        checkPassword(r.s("new_password"));
        u.password = r.s("new_password");
        return user(u, true, r.s("user_key"));
    }

    private Object resetPassword(Request r) {
        User u = byMobile(r.s("mobile"));
        if (u == null) {
            throw new Failure(20005, "该账号不存在");
        }
        checkPassword(r.s("new_password"));
        checkCode(u.mobile, r.s("code"), true);
        u.password = r.s("new_password");
        return user(u, true, newToken(u));
    }

    private Object uploadImage(Request r) {
        needUser(r);
        byte[] image = r.files.get("uploadImage");
        if (image == null || image.length == 0) {
            throw new Failure(40001, "请选择图片");
        }
        int id = uploads.size() + 1;
        uploads.put(id, image);
        return obj("image_url", base + "/upload/" + id);
    }

    byte[] upload(int id) {
        return uploads.get(id);
    }

    private Object feedback(Request r) {
        if (r.s("content").isEmpty()) {
            throw new Failure(40001, "请填写反馈内容");
        }
        User u = userOf(r);
        feedback.add(obj("contact", r.s("contact"), "content", r.s("content"), "user", u == null ? 0 : u.id,
                "created", date(now())));
        ContentServer.log("feedback from " + (r.s("contact").isEmpty() ? "anonymous" : r.s("contact")) + ": " + r.s("content"));
        return obj();
    }

    private Object device(Request r) {
        Map<String, String> d = new LinkedHashMap<>();
        for (String key : new String[] {"machine", "os_name", "os_version", "os_id", "mac", "imei", "resolution", "display"}) {
            d.put(key, r.s(key));
        }
        devices.add(d);
        return null;
    }

    private Object userCenter(Request r) {
        User u = needUser(r);
        Listener l = me(r);
        int updated = 0;
        for (int id : l.albums.keySet()) {
            if (newTracks(cat.albums.get(id), l) > 0) {
                updated++;
            }
        }
        int followedNew = 0;
        for (int id : l.podcasters.keySet()) {
            for (Album a : cat.podcasters.get(id).albums) {
                followedNew += newTracks(a, l);
            }
        }
        int unread = unreadReplies(u, l) + unreadSystem(l);
        return obj("message", obj(
                "subscribe", counter(l.albums.size(), updated),
                "follow", counter(l.podcasters.size(), followedNew),
                "like", counter(l.liked.size(), 0),
                "notify", counter(unread, unread),
                "download", counter(l.downloads.size(), 0)),
                "user", user(u, true, r.s("user_key")));
    }

    private static Map<String, Object> counter(int num, int updates) {
        return obj("num", num, "update_num", updates, "red_mark", updates > 0);
    }

    // ---------------------------------------------------------------- counts and orders

    private long since(String period) {
        if ("day".equals(period)) {
            return now() - Catalogue.DAY;
        } else if ("week".equals(period)) {
            return now() - 7 * Catalogue.DAY;
        } else if ("month".equals(period)) {
            return now() - 30 * Catalogue.DAY;
        }
        return 0;
    }

    /** The share of a catalogue starting count that falls in a period (the counts are monthly). */
    private static double share(String period) {
        if ("day".equals(period)) {
            return 1.0 / 30;
        } else if ("week".equals(period)) {
            return 7.0 / 30;
        }
        return 1;
    }

    int trackPlays(Track t) {
        return t.plays + playCounts.getOrDefault(t.id, 0);
    }

    int albumPlays(Album a) {
        int n = a.plays;
        for (Track t : a.tracks) {
            n += playCounts.getOrDefault(t.id, 0);
        }
        return n;
    }

    int subscribers(Album a) {
        int n = a.subscribers;
        for (Listener l : listeners.values()) {
            if (l.albums.containsKey(a.id)) {
                n++;
            }
        }
        return n;
    }

    int followers(Podcaster p) {
        int n = p.followers;
        for (Listener l : listeners.values()) {
            if (l.podcasters.containsKey(p.id)) {
                n++;
            }
        }
        return n;
    }

    int likes(Track t) {
        int n = 0;
        for (Listener l : listeners.values()) {
            if (l.liked.containsKey(t.id)) {
                n++;
            }
        }
        return n;
    }

    int commentCount(Track t) {
        int n = 0;
        for (Comment c : comments) {
            if (!c.deleted && c.track == t) {
                n++;
            }
        }
        return n;
    }

    private int playScore(Track t, String period) {
        long from = since(period);
        int n = (int) (t.plays * share(period));
        for (Play p : plays) {
            if (p.track == t && p.time >= from) {
                n++;
            }
        }
        return n;
    }

    private int score(Object item, String by, String period) {
        long from = since(period);
        int n = 0;
        if (item instanceof Track) {
            Track t = (Track) item;
            if ("comment".equals(by)) {
                for (Comment c : comments) {
                    if (!c.deleted && c.track == t && c.created >= from) {
                        n++;
                    }
                }
                return n;
            }
            return playScore(t, period);
        } else if (item instanceof Album) {
            Album a = (Album) item;
            if ("subscribe".equals(by)) {
                n = (int) (a.subscribers * share(period));
                for (Listener l : listeners.values()) {
                    Long at = l.albums.get(a.id);
                    if (at != null && at >= from) {
                        n++;
                    }
                }
                return n;
            }
            n = (int) (a.plays * share(period));
            for (Play p : plays) {
                if (p.track.album == a && p.time >= from) {
                    n++;
                }
            }
            return n;
        } else {
            Podcaster p = (Podcaster) item;
            n = (int) (p.followers * share(period));
            for (Listener l : listeners.values()) {
                Long at = l.podcasters.get(p.id);
                if (at != null && at >= from) {
                    n++;
                }
            }
            return n;
        }
    }

    private <T> List<T> ordered(List<T> items, String by, String period) {
        final Map<T, Integer> scores = new HashMap<>();
        for (T item : items) {
            scores.put(item, score(item, by, period));
        }
        List<T> sorted = new ArrayList<>(items);
        Collections.sort(sorted, (x, y) -> Integer.compare(scores.get(y), scores.get(x)));
        return sorted;
    }

    List<Album> albumsBy(String by, String period) {
        return ordered(new ArrayList<>(cat.albums.values()), by, period);
    }

    /** Tracks by plays, or by comments in the period (equal counts in play order). */
    List<Track> tracksBy(String by, String period) {
        List<Track> sorted = ordered(new ArrayList<>(cat.tracks.values()), "play", period);
        if ("comment".equals(by)) {
            // a stable sort keeps the play order among tracks with as many comments
            sorted = ordered(sorted, "comment", period);
        }
        return sorted;
    }

    /** Podcasters have one measure, followers. */
    List<Podcaster> podcastersBy(String by, String period) {
        return ordered(new ArrayList<>(cat.podcasters.values()), by, period);
    }

    List<Album> hotAlbums(String period) {
        return albumsBy("play", period);
    }

    List<Album> latestAlbums() {
        List<Album> list = new ArrayList<>(cat.albums.values());
        Collections.sort(list, (x, y) -> Long.compare(lastUpdate(y), lastUpdate(x)));
        return list;
    }

    private static long lastUpdate(Album a) {
        Track newest = a.newest();
        return newest == null ? a.created : newest.created;
    }

    private static List<Album> downloadable(List<Album> albums) {
        List<Album> list = new ArrayList<>();
        for (Album a : albums) {
            if (a.down) {
                list.add(a);
            }
        }
        return list;
    }

    private List<Album> taggedAlbums(int tagId) {
        Tag tag = cat.tags.get(tagId);
        if (tag == null) {
            throw new Failure(20404, "标签不存在");
        }
        List<Album> list = new ArrayList<>();
        for (Album a : hotAlbums("")) {
            if (a.tags.contains(tag)) {
                list.add(a);
            }
        }
        return list;
    }

    /**
     * Albums the listener has not subscribed to: first those of the given category, then those of
     * the categories the listener has heard most, each by plays; subscribed ones come last.
     */
    List<Album> guessLike(Listener l, int categoryId) {
        final Map<Integer, Integer> heardIn = new HashMap<>();
        for (int trackId : l.heard.keySet()) {
            Track t = cat.tracks.get(trackId);
            heardIn.merge(t.album.category.id, 1, Integer::sum);
        }
        List<Album> hot = hotAlbums("");
        final Map<Album, Integer> playRank = new HashMap<>();
        for (int i = 0; i < hot.size(); i++) {
            playRank.put(hot.get(i), i);
        }
        List<Album> list = new ArrayList<>(hot);
        Collections.sort(list, Comparator
                .comparing((Album a) -> l.albums.containsKey(a.id))
                .thenComparing((Album a) -> a.category.id != categoryId)
                .thenComparing((Album a) -> -heardIn.getOrDefault(a.category.id, 0))
                .thenComparing(playRank::get));
        return list;
    }

    private int newTracks(Album a, Listener l) {
        int n = 0;
        for (Track t : a.tracks) {
            if (isNew(t, l)) {
                n++;
            }
        }
        return n;
    }

    /** Published in the last seven days and not heard yet by the listener. */
    private boolean isNew(Track t, Listener l) {
        return t.created >= now() - 7 * Catalogue.DAY && !l.heard.containsKey(t.id);
    }

    private List<Track> sortedTracks(Album a, int sortType) {
        List<Track> list = new ArrayList<>(a.tracks);
        if (sortType == 1) {
            Collections.reverse(list);
        }
        return list;
    }

    private static <T> List<T> newestFirst(Set<Integer> ids, Map<Integer, T> all) {
        List<T> list = new ArrayList<>();
        for (int id : ids) {
            list.add(0, all.get(id));
        }
        return list;
    }

    // ---------------------------------------------------------------- look-ups

    private Category category(int id) {
        Category c = cat.categories.get(id);
        if (c == null) {
            throw new Failure(20404, "分类不存在");
        }
        return c;
    }

    private Sub sub(int id) {
        return cat.subs.get(id);
    }

    Album albumOf(int id) {
        Album a = cat.albums.get(id);
        if (a == null) {
            throw new Failure(20404, "专辑不存在");
        }
        return a;
    }

    Track trackOf(int id) {
        Track t = cat.tracks.get(id);
        if (t == null) {
            throw new Failure(20404, "节目不存在");
        }
        return t;
    }

    private Podcaster podcasterOf(int id) {
        Podcaster p = cat.podcasters.get(id);
        if (p == null) {
            throw new Failure(20404, "主播不存在");
        }
        return p;
    }

    private Topic topicOf(int id) {
        Topic t = cat.topics.get(id);
        if (t == null) {
            throw new Failure(20404, "专题不存在");
        }
        return t;
    }

    private Channel channelOf(int id) {
        Channel c = cat.channels.get(id);
        if (c == null) {
            throw new Failure(20404, "直播不存在");
        }
        return c;
    }

    private Comment commentOf(int id) {
        for (Comment c : comments) {
            if (c.id == id && !c.deleted) {
                return c;
            }
        }
        throw new Failure(20404, "评论不存在");
    }

    private Set<String> onlineOf(Channel c) {
        Set<String> set = online.get(c.id);
        if (set == null) {
            set = new HashSet<>();
            online.put(c.id, set);
        }
        return set;
    }

    // ---------------------------------------------------------------- JSON pieces

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date(time));
    }

    private static String duration(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    String image(String kind, int id) {
        return base + "/image/" + kind + "/" + id + ".png";
    }

    String audio(Track t) {
        return base + "/audio/" + t.id + ".wav";
    }

    static int audioSize(Track t) {
        return 44 + t.seconds * 8000 * 2;
    }

    static double tone(int id) {
        return 220 + (id % 12) * 40;
    }

    /** page: {page, total_page, page_size, total_count, total_num}; data_list: the page's items. */
    <T> Map<String, Object> paged(List<T> all, Request r, int defaultSize, Function<T, Object> json) {
        int size = r.i("page_size", defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        int page = Math.max(1, r.i("page", 1));
        int totalPage = (all.size() + size - 1) / size;
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(json.apply(all.get(i)));
        }
        return obj("page", obj("page", page, "total_page", totalPage, "page_size", size,
                "total_count", all.size(), "total_num", all.size()), "data_list", list);
    }

    /** Just the page's items, for the answers whose data is a bare array. */
    @SuppressWarnings("unchecked")
    private <T> List<Object> slice(List<T> all, Request r, int defaultSize, Function<T, Object> json) {
        return (List<Object>) paged(all, r, defaultSize, json).get("data_list");
    }

    private static List<Object> tagsOf(List<Tag> tags) {
        List<Object> list = new ArrayList<>();
        for (Tag t : tags) {
            list.add(obj("id", t.id, "name", t.name));
        }
        return list;
    }

    /** An album as JsonMapper.parseAlbum, AlbumParser and AlbumDetailParser read it. */
    Map<String, Object> album(Album a, Listener l) {
        Track newest = a.newest();
        List<Object> tagNames = new ArrayList<>();
        for (Tag t : a.tags) {
            tagNames.add(t.name);
        }
        int fresh = newTracks(a, l);
        return obj("id", a.id, "title", a.title, "image_url", image("album", a.id), "describe", a.describe,
                "play_num", albumPlays(a), "content_num", a.tracks.size(), "new_content_num", fresh,
                "subscribe_num", subscribers(a), "is_subscribe", l.albums.containsKey(a.id) ? 1 : 0,
                "display_order", a.id, "created", date(a.created), "tags", tagsOf(a.tags), "tag_list", tagNames,
                "tag_image_url", "", "updated_status", fresh > 0 ? 1 : 0,
                "last_updated_time", newest == null ? "" : date(newest.created),
                "sub_title", a.podcaster.name, "last_content", newest == null ? "" : newest.title,
                "updated", newest == null ? "" : date(newest.created).substring(0, 10),
                "is_down", a.down ? 1 : 0, "voice_url", a.tracks.isEmpty() ? "" : audio(a.tracks.get(0)),
                "categories", new ArrayList<Object>(java.util.Arrays.asList(a.category.title, a.sub.title)));
    }

    /** An album for the Gson-mapped models (Album's annotated names and plain field names). */
    Map<String, Object> albumGson(Album a, Listener l, String word) {
        Track newest = a.newest();
        return obj("id", a.id, "title", a.title, "high_title", highlight(a.title, word), "image_url", image("album", a.id),
                "last_content", newest == null ? "" : newest.title, "content_num", a.tracks.size(),
                "last_updated_time", newest == null ? "" : date(newest.created), "play_num", albumPlays(a),
                "description", a.describe, "subscribeCount", subscribers(a), "isSubscribed", l.albums.containsKey(a.id),
                "newContentNum", newTracks(a, l), "subTitle", a.podcaster.name, "isDownloadable", a.down);
    }

    /** A track as JsonMapper.parseTrack reads it. */
    Map<String, Object> track(Track t, Listener l) {
        Heard heard = l.heard.get(t.id);
        return obj("id", t.id, "album_id", t.album.id, "album_title", t.album.title, "title", t.title,
                "play_num", trackPlays(t), "image_url", image("album", t.album.id), "comment_num", commentCount(t),
                "duration", duration(t.seconds), "updated", date(t.created),
                "audio_32_url", audio(t), "audio_64_url", audio(t), "audio_32_size", audioSize(t), "audio_64_size", audioSize(t),
                "display_order", t.order, "describe", t.album.title + " 第" + t.order + "集：" + t.title,
                "described", heard == null ? "" : heard.progress,
                "is_new", isNew(t, l) ? 1 : 0, "is_collect", l.liked.containsKey(t.id) ? 1 : 0,
                "long_description", t.lyrics, "artist", t.artist.isEmpty() ? t.album.podcaster.name : t.artist,
                "is_down", t.album.down ? 1 : 0, "username", t.album.podcaster.name, "is_v", t.album.podcaster.v ? 1 : 0,
                "like_count", likes(t));
    }

    /** A track for the Gson-mapped Track model. */
    Map<String, Object> trackGson(Track t, Listener l, String word) {
        return obj("id", t.id, "title", t.title, "high_title", highlight(t.title, word), "image_url", image("album", t.album.id),
                "album_title", t.album.title, "audio_64_url", audio(t), "trackUrl16kbits", audio(t),
                "duration", duration(t.seconds), "albumId", t.album.id, "playCount", trackPlays(t),
                "commentCount", commentCount(t), "description", t.album.title + " 第" + t.order + "集",
                "likeCount", likes(t), "isLike", l.liked.containsKey(t.id), "username", t.album.podcaster.name,
                "is_v", t.album.podcaster.v ? 1 : 0, "updateTime", date(t.created), "fileSize32kbits", audioSize(t));
    }

    /** A podcaster as JsonMapper.parsePodcaster and PodcasterParser.parsePodcaster read it. */
    Map<String, Object> podcaster(Podcaster p, Listener l) {
        Album lastAlbum = null;
        Track last = null;
        int tracks = 0;
        int plays = 0;
        int fresh = 0;
        Set<Tag> tags = new LinkedHashSet<>();
        for (Album a : p.albums) {
            Track newest = a.newest();
            if (newest != null && (last == null || newest.created > last.created)) {
                last = newest;
                lastAlbum = a;
            }
            tracks += a.tracks.size();
            plays += albumPlays(a);
            fresh += newTracks(a, l);
            tags.addAll(a.tags);
        }
        return obj("id", p.id, "real_name", p.name, "image_url", image("podcaster", p.id), "describe", p.describe,
                "is_v", p.v ? 1 : 0, "is_followed", l.podcasters.containsKey(p.id) ? 1 : 0, "followed_num", followers(p),
                "play_num", plays, "new_content_num", fresh, "content_num", tracks,
                "last_album", lastAlbum == null ? "" : lastAlbum.title, "last_content", last == null ? "" : last.title,
                "tags", tagsOf(new ArrayList<>(tags)), "wechat_id", p.wechat);
    }

    /** A podcaster for the Gson-mapped Podcaster model. */
    Map<String, Object> podcasterGson(Podcaster p, Listener l, String word) {
        Map<String, Object> json = podcaster(p, l);
        Map<String, Object> g = obj("id", p.id, "real_name", p.name, "high_real_name", highlight(p.name, word),
                "image_url", json.get("image_url"), "followed_num", json.get("followed_num"), "is_v", p.v,
                "content_num", json.get("content_num"), "latest_content", json.get("last_content"),
                "album_title", json.get("last_album"), "last_album", json.get("last_album"),
                "last_content", json.get("last_content"), "description", p.describe,
                "isFollowed", l.podcasters.containsKey(p.id), "playTimes", json.get("play_num"));
        return g;
    }

    /** A user as JsonMapper.parseUserInfo reads it; the token (user_key) only goes to the user themself. */
    Map<String, Object> user(User u, boolean self, String... token) {
        Map<String, Object> json = obj("username", self && !u.mobile.isEmpty() ? u.mobile : u.name, "real_name", u.name,
                "sex", u.sex, "image_url", u.image, "is_v", 0, "is_podcaster", 0, "is_followed", 0, "followed_num", 0,
                "qq", self ? u.qq : "", "mobile", self ? u.mobile : "", "signature", u.signature,
                "platform", "android", "email", self ? u.email : "", "wechat_id", "", "car_model", 0, "car_name", "",
                "birthday", "", "car_mac", "", "open_platform", u.platform);
        if (self) {
            json.put("user_key", token.length > 0 ? token[0] : "");
        }
        return json;
    }

    private Map<String, Object> listenerUser(Listener l) {
        if (l.user != null) {
            return user(l.user, false);
        }
        return obj("username", "", "real_name", "听友" + Integer.toHexString(l.key.hashCode() & 0xffff), "image_url", "");
    }

    Map<String, Object> topic(Topic t) {
        int comments = 0;
        for (Album a : t.albums) {
            for (Track tr : a.tracks) {
                comments += commentCount(tr);
            }
        }
        return obj("id", t.id, "album_id", t.albums.get(0).id, "album_num", t.albums.size(), "title", t.title,
                "describe", t.describe, "image_url", image("topic", t.id), "comment_num", comments, "concern_num", t.concerns);
    }

    private static String highlight(String text, String word) {
        if (word == null || word.isEmpty()) {
            return text;
        }
        int at = text.toLowerCase(Locale.ROOT).indexOf(word.toLowerCase(Locale.ROOT));
        if (at < 0) {
            return text;
        }
        return text.substring(0, at) + "<font color=#319ced>" + text.substring(at, at + word.length()) + "</font>"
                + text.substring(at + word.length());
    }

    // ---------------------------------------------------------------- home, categories, lists

    private Map<String, Object> recommend(Album a, Listener l) {
        Track newest = a.newest();
        return obj("id", a.id, "title", a.title, "image_url", image("album", a.id), "type", 1, "sub_title", a.podcaster.name,
                "item_value", a.id, "href", "single://forward/album/" + a.id, "describe", a.describe,
                "play_num", albumPlays(a), "subhead", newest == null ? "" : newest.title, "is_v", a.podcaster.v ? 1 : 0,
                "album", album(a, l));
    }

    private Object homepage(Request r) {
        Listener l = viewer(r);
        String type = r.s("type");
        List<Column> columns = cat.homepage.get(type.isEmpty() ? "default" : type);
        if (columns == null) {
            // a category's page (the value of its sub-categories): one column per sub-category
            Category c = cat.categories.get(r.i("type", -1));
            if (c == null) {
                throw new Failure(20404, "页面不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Sub s : c.subs) {
                if ("0".equals(s.type)) {
                    continue;
                }
                List<Object> items = new ArrayList<>();
                for (Album a : hotAlbums("")) {
                    if (a.sub == s) {
                        items.add(recommend(a, l));
                    }
                }
                list.add(obj("column", obj("id", s.id, "title", s.title, "type", "fm_one_col", "item_type", "album",
                        "column", 1, "row", items.size(), "href", "single://forward/categorySecondFM/" + c.id + "/" + c.title
                                + "/" + s.id + "/" + s.title, "redirect_words", "更多"), "data_list", items));
            }
            return list;
        }
        List<Object> list = new ArrayList<>();
        for (Column column : columns) {
            list.add(column(column, l));
        }
        return list;
    }

    private Map<String, Object> column(Column c, Listener l) {
        List<Object> items = new ArrayList<>();
        String more = "";
        switch (c.source) {
            case "banner":
                for (Album a : hotAlbums("")) {
                    if (a.banner) {
                        items.add(recommend(a, l));
                    }
                }
                break;
            case "hot_albums":
                for (Album a : hotAlbums("week")) {
                    if (items.size() < 6) {
                        items.add(recommend(a, l));
                    }
                }
                more = "single://forward/more/" + cat.featured;
                break;
            case "latest_albums":
                for (Album a : latestAlbums()) {
                    if (items.size() < 6) {
                        items.add(recommend(a, l));
                    }
                }
                more = "single://forward/albumLatestAdd";
                break;
            case "guess_like":
                for (Album a : guessLike(l, 0)) {
                    if (items.size() < 6) {
                        items.add(recommend(a, l));
                    }
                }
                more = "single://forward/likeMore/0";
                break;
            case "live":
                for (Channel ch : cat.channels.values()) {
                    Program now = current(ch);
                    items.add(obj("id", ch.id, "title", ch.title, "image_url", image("live", ch.id), "type", 6,
                            "sub_title", now.title, "item_value", ch.id, "href", "single://forward/live/" + ch.id,
                            "subhead", now.describe));
                }
                more = "single://forward/homepageLive";
                break;
            case "categories":
                for (Category cg : cat.categories.values()) {
                    items.add(obj("id", cg.id, "title", cg.title, "image_url", image("category", cg.id), "type", 10,
                            "sub_title", cg.albums.size() + "张专辑", "item_value", cg.id,
                            "href", "single://forward/hotChannel/" + cg.id));
                }
                break;
            case "topics":
                for (Topic t : cat.topics.values()) {
                    items.add(obj("id", t.id, "title", t.title, "image_url", image("topic", t.id), "type", 3,
                            "sub_title", t.albums.size() + "张专辑", "item_value", t.id, "href", "single://forward/topic/" + t.id,
                            "describe", t.describe));
                }
                more = "single://forward/topics";
                break;
            case "podcasters":
                for (Podcaster p : podcastersBy("follow", "")) {
                    items.add(obj("id", p.id, "title", p.name, "image_url", image("podcaster", p.id), "type", 5,
                            "sub_title", followers(p) + "人关注", "item_value", p.id, "href", "single://forward/podcast/" + p.id,
                            "is_v", p.v ? 1 : 0, "describe", p.describe));
                }
                break;
            case "ranks":
                for (Rank rank : cat.ranks.values()) {
                    List<Object> top = new ArrayList<>();
                    List<Object> names = new ArrayList<>();
                    for (Object item : rankItems(rank, "")) {
                        if (top.size() < 3) {
                            top.add(obj("name", nameOf(item)));
                            names.add(nameOf(item));
                        }
                    }
                    // homepage_ranks for the home tab's rank board, subValues for the rank list
                    // screen's rows (its first three names)
                    items.add(obj("id", rank.id, "title", rank.title, "image_url", image("rank", rank.id), "type", 7,
                            "item_value", rank.id, "href", "single://forward/rank/" + rank.style + "/" + rank.id,
                            "homepage_ranks", top, "subValues", names));
                }
                break;
            default:
                throw new IllegalStateException("unknown column source " + c.source);
        }
        boolean banner = "fm_slide".equals(c.type);
        return obj("column", obj("id", c.id, "title", c.title, "type", c.type, "item_type", c.itemType,
                "image_width", banner ? 750 : 0, "image_height", banner ? 300 : 0,
                "column", "fm_radio".equals(c.type) ? 4 : 3, "row", (items.size() + 3) / 4,
                "href", more, "redirect_words", more.isEmpty() ? "" : "更多"), "data_list", items);
    }

    private static String nameOf(Object item) {
        if (item instanceof Album) {
            return ((Album) item).title;
        } else if (item instanceof Track) {
            return ((Track) item).title;
        }
        return ((Podcaster) item).name;
    }

    private List<Object> regions() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : cat.array("regions")) {
            JsonObject o = e.getAsJsonObject();
            list.add(obj("id", Catalogue.num(o, "id"), "type", Catalogue.str(o, "type"), "name", Catalogue.str(o, "name"),
                    "is_active", Catalogue.num(o, "is_active")));
        }
        return list;
    }

    /** Categories, the listener's chosen ones first in the order the app sent. */
    private List<Category> categoriesFor(List<Integer> chosen) {
        List<Category> list = new ArrayList<>();
        for (int id : chosen) {
            if (cat.categories.containsKey(id)) {
                list.add(cat.categories.get(id));
            }
        }
        for (Category c : cat.categories.values()) {
            if (!list.contains(c)) {
                list.add(c);
            }
        }
        return list;
    }

    private Map<String, Object> categoryJson(Category c, int order) {
        Sub all = Catalogue.allOf(c);
        return obj("id", c.id, "title", c.title, "image_url", image("category", c.id), "type", c.type,
                "display_order", order, "second_id", all == null ? 0 : all.id, "href", "single://forward/hotChannel/" + c.id,
                "is_sys", c.sys ? 1 : 0);
    }

    private List<Object> recommendCategories(Listener l) {
        List<Category> list = categoriesFor(l.recommendCategories);
        List<Object> json = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            json.add(categoryJson(list.get(i), list.size() - i));
        }
        return json;
    }

    private Object teams(Listener l) {
        List<Category> list = categoriesFor(l.categories);
        Map<Integer, List<Object>> teams = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            Category c = list.get(i);
            Map<String, Object> json = categoryJson(c, list.size() - i);
            json.remove("is_sys");
            teams.computeIfAbsent(c.team, k -> new ArrayList<>()).add(json);
        }
        List<Object> team = new ArrayList<>();
        for (List<Object> members : teams.values()) {
            team.add(obj("column", 4, "data_list", members));
        }
        return obj("team", team);
    }

    private Object subscribeCategories(Request r) {
        Listener l = me(r);
        List<int[]> chosen = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(r.s("category_ids")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                chosen.add(new int[] {category(o.get("category_id").getAsInt()).id, Catalogue.num(o, "displayorder")});
            }
        } catch (RuntimeException e) {
            if (e instanceof Failure) {
                throw e;
            }
            throw new Failure(40001, "参数错误：category_ids");
        }
        Collections.sort(chosen, (x, y) -> Integer.compare(y[1], x[1]));
        l.categories.clear();
        for (int[] c : chosen) {
            l.categories.add(c[0]);
        }
        return null;
    }

    private Object subscribeRecommendCategories(Request r) {
        Listener l = me(r);
        List<Integer> chosen = new ArrayList<>();
        for (String id : r.s("recommend_category_ids").split("[^0-9]+")) {
            if (!id.isEmpty()) {
                chosen.add(category(Integer.parseInt(id)).id);
            }
        }
        l.recommendCategories.clear();
        l.recommendCategories.addAll(chosen);
        return null;
    }

    private Object recommendMore(Request r) {
        Listener l = viewer(r);
        Category c = category(r.id("recommend_category_id"));
        List<Album> albums = new ArrayList<>();
        for (Album a : hotAlbums("")) {
            if (a.category == c) {
                albums.add(a);
            }
        }
        Map<String, Object> page = paged(albums, r, 20, a -> recommend(a, l));
        page.put("column", obj("id", c.id, "title", c.title, "type", "fm_one_col", "item_type", "album"));
        return page;
    }

    /** A category's sub-categories; without category_id the edition's own (featured) category's. */
    private Object subcategories(Request r) {
        Category c = category(r.i("category_id", cat.featured));
        List<Object> list = new ArrayList<>();
        for (Sub s : c.subs) {
            list.add(obj("id", s.id, "title", s.title, "type", s.type, "value", String.valueOf(c.id)));
        }
        return list;
    }

    /** ProgramListParser: the albums of a category or one of its sub-categories, hottest or newest first. */
    private Object programs(Category c, Sub s, Request r) {
        Listener l = viewer(r);
        if (s != null && s.category != c) {
            throw new Failure(20404, "分类不存在");
        }
        List<Album> albums = new ArrayList<>();
        for (Album a : r.i("sort_type", 0) == 1 ? latestAlbums() : hotAlbums("")) {
            if (a.category == c && (s == null || "0".equals(s.type) || a.sub == s)) {
                albums.add(a);
            }
        }
        Map<String, Object> page = paged(albums, r, 20, a -> album(a, l));
        page.put("category", obj("id", c.id, "title", s == null ? c.title : s.title));
        return page;
    }

    private List<Object> tagList() {
        List<Object> list = new ArrayList<>();
        for (Tag t : cat.tags.values()) {
            for (Album a : cat.albums.values()) {
                if (a.tags.contains(t)) {
                    list.add(obj("id", t.id, "name", t.name));
                    break;
                }
            }
        }
        return list;
    }

    private Object radioTag(Request r) {
        Tag tag = cat.tags.get(r.id("tagId"));
        if (tag == null) {
            throw new Failure(20404, "标签不存在");
        }
        List<Podcaster> found = new ArrayList<>();
        for (Podcaster p : podcastersBy("follow", "")) {
            for (Album a : p.albums) {
                if (a.tags.contains(tag) && !found.contains(p)) {
                    found.add(p);
                }
            }
        }
        Listener l = viewer(r);
        return obj("tag_podcast_list", slice(found, r, 15, p -> {
            Map<String, Object> json = podcaster(p, l);
            return obj("id", p.id, "real_name", p.name, "image_url", json.get("image_url"), "is_v", p.v ? 1 : 0,
                    "content_name", json.get("last_content"), "album_name", json.get("last_album"));
        }));
    }

    private Object radioIndex(Request r) {
        Listener l = viewer(r);
        List<Object> banners = new ArrayList<>();
        for (Album a : hotAlbums("")) {
            if (a.banner) {
                banners.add(obj("type", 1, "title", a.title, "image_url", image("album", a.id),
                        "album", obj("id", a.id, "play_num", albumPlays(a))));
            }
        }
        // the station's three "new" slots
        List<Object> newest = new ArrayList<>();
        for (Album a : latestAlbums().subList(0, 3)) {
            newest.add(album(a, l));
        }
        Request firstPage = new Request(r.path, obj2("page", "1", "page_size", "6"), r.files);
        List<Object> ranks = new ArrayList<>();
        for (Rank rank : cat.ranks.values()) {
            ranks.add(obj("id", rank.id, "title", rank.title, "subhead", nameOf(rankItems(rank, "week").get(0)),
                    "href", "single://forward/rank/" + rank.style + "/" + rank.id, "image_url", image("rank", rank.id),
                    "item_value", String.valueOf(rank.id), "sub_title", "周榜", "type", 7, "is_fixed", 0));
        }
        return obj("banner_recommend", banners, "new_albums", newest,
                "hot_albums", paged(hotAlbums("week"), firstPage, 6, a -> album(a, l)), "hot_ranks", ranks);
    }

    private static Map<String, String> obj2(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private Object desktopMore(Request r) {
        List<Object> picks = new ArrayList<>();
        for (Topic t : cat.topics.values()) {
            picks.add(obj("title", t.title, "image_url", image("topic", t.id), "type", 3, "topic", obj("id", t.id)));
        }
        for (Album a : hotAlbums("week")) {
            picks.add(obj("title", a.title, "image_url", image("album", a.id), "type", 1, "album", obj("id", a.id)));
        }
        for (Podcaster p : podcastersBy("follow", "")) {
            if (p.v) {
                picks.add(obj("title", p.name, "image_url", image("podcaster", p.id), "type", 5, "podcast", obj("id", p.id)));
            }
        }
        for (JsonElement e : cat.array("extra_options")) {
            JsonObject o = e.getAsJsonObject();
            picks.add(obj("title", Catalogue.str(o, "title"), "image_url", "", "type", 4,
                    "web", obj("url", base + "/page/" + Catalogue.str(o, "path"))));
        }
        return paged(picks, r, 8, p -> p);
    }

    private Object userListening(Request r) {
        List<Play> recent = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = plays.size() - 1; i >= 0; i--) {
            Play p = plays.get(i);
            if (seen.add(p.who.key + ":" + p.track.id)) {
                recent.add(p);
            }
        }
        Listener l = viewer(r);
        return paged(recent, r, 20, p -> {
            Map<String, Object> content = track(p.track, l);
            content.put("updated", date(p.time)); // the row tells when it was heard
            return obj("user", listenerUser(p.who), "album", album(p.track.album, l), "content", content);
        });
    }

    private List<Object> extraOptions() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : cat.array("extra_options")) {
            JsonObject o = e.getAsJsonObject();
            list.add(obj("title", Catalogue.str(o, "title"), "href", base + "/page/" + Catalogue.str(o, "path")));
        }
        return list;
    }

    /** The page an extra option links to, or null. */
    String page(String name) {
        for (JsonElement e : cat.array("extra_options")) {
            JsonObject o = e.getAsJsonObject();
            if (name.equals(Catalogue.str(o, "path"))) {
                String title = Catalogue.str(o, "title");
                StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                        .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
                for (String line : Catalogue.str(o, "text").split("\n")) {
                    html.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
                }
                return html.append("</body></html>").toString();
            }
        }
        return null;
    }

    private List<Object> apps() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : cat.array("apps")) {
            JsonObject o = e.getAsJsonObject();
            int id = Catalogue.num(o, "id");
            list.add(obj("id", id, "title", Catalogue.str(o, "title"), "describe", Catalogue.str(o, "describe"),
                    "image_url", image("app", id), "install_address", base + "/apk/" + id + ".apk"));
        }
        return list;
    }

    /**
     * A recommended app's package as the recommend list's download serves it: a zip archive
     * holding the app's manifest line (its package name from the catalogue's store link).
     */
    byte[] appPackage(int id) {
        for (JsonElement e : cat.array("apps")) {
            JsonObject o = e.getAsJsonObject();
            if (Catalogue.num(o, "id") == id) {
                String store = Catalogue.str(o, "install_address");
                String pkg = store.substring(store.indexOf("id=") + 3);
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
                    zip.write(("<manifest package=\"" + pkg + "\"/>\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    zip.closeEntry();
                } catch (java.io.IOException ex) {
                    throw new IllegalStateException(ex);
                }
                return bytes.toByteArray();
            }
        }
        return null;
    }

    /** The version record when the app's version (param version) is older; else "already newest". */
    private Object version(Request r) {
        JsonObject v = cat.object("version");
        String latest = Catalogue.str(v, "version");
        String mine = r.s("version");
        if (!mine.isEmpty() && compareVersions(mine, latest) >= 0) {
            throw new Failure(30002, "已是最新版本");
        }
        int type = !mine.isEmpty() && compareVersions(mine, Catalogue.str(v, "min_version")) < 0 ? 2 : 1;
        return obj("version", latest, "upgrade_type", type, "describe", Catalogue.str(v, "describe"),
                "install_address", Catalogue.str(v, "install_address"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr0(x[i]) : 0;
            int q = i < y.length ? parseOr0(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- ranks

    private List<?> rankItems(Rank rank, String period) {
        if ("album".equals(rank.kind)) {
            return albumsBy(rank.by, period);
        } else if ("content".equals(rank.kind)) {
            return tracksBy(rank.by, period);
        }
        return podcastersBy(rank.by, period);
    }

    private Object rankingContent(Request r) {
        Rank rank = cat.ranks.get(r.id("id"));
        if (rank == null) {
            throw new Failure(20404, "榜单不存在");
        }
        Listener l = viewer(r);
        List<Object> list = new ArrayList<>();
        for (Object item : rankItems(rank, "")) {
            if (item instanceof Album) {
                Album a = (Album) item;
                list.add(obj("id", a.id, "title", a.title, "image_url", image("album", a.id), "subscribe_num", subscribers(a),
                        "describe", a.describe, "is_subscribe", l.albums.containsKey(a.id) ? 1 : 0));
            } else if (item instanceof Track) {
                Track t = (Track) item;
                list.add(obj("id", t.id, "title", t.title, "image_url", image("album", t.album.id),
                        "subscribe_num", trackPlays(t), "describe", t.album.title));
            } else {
                Podcaster p = (Podcaster) item;
                list.add(obj("id", p.id, "title", p.name, "image_url", image("podcaster", p.id), "followd_num", followers(p),
                        "describe", p.describe, "is_v", p.v ? 1 : 0, "is_followed", l.podcasters.containsKey(p.id) ? 1 : 0));
            }
        }
        return obj("ranking", obj("id", rank.id, "title", rank.title), "content_list", list);
    }

    /** RankItem list: rank_id picks the measure when it is a rank of this kind; period_type the window. */
    private Object rank3(String kind, Request r) {
        Rank rank = cat.ranks.get(r.i("rank_id", 0));
        String by = rank != null && kind.equals(rank.kind) ? rank.by : ("podcaster".equals(kind) ? "follow" : "play");
        Rank chosen = new Rank();
        chosen.kind = kind;
        chosen.by = by;
        Listener l = viewer(r);
        List<Object> list = new ArrayList<>();
        int position = 0;
        for (Object item : rankItems(chosen, r.s("period_type"))) {
            if (++position > 20) {
                break;
            }
            if (item instanceof Album) {
                list.add(obj("id", position, "album", albumGson((Album) item, l, "")));
            } else if (item instanceof Track) {
                Track t = (Track) item;
                list.add(obj("id", position, "content", trackGson(t, l, ""), "album", albumGson(t.album, l, "")));
            } else {
                // the podcaster's album with the newest track, whose text the row shows
                Album last = null;
                for (Album a : ((Podcaster) item).albums) {
                    if (a.newest() != null && (last == null || a.newest().created > last.newest().created)) {
                        last = a;
                    }
                }
                list.add(obj("id", position, "podcaster", podcasterGson((Podcaster) item, l, ""),
                        "album", last == null ? null : albumGson(last, l, "")));
            }
        }
        return list;
    }

    private List<Object> albumRankEntries(List<Album> albums) {
        List<Object> list = new ArrayList<>();
        for (Album a : albums.subList(0, Math.min(10, albums.size()))) {
            Track newest = a.newest();
            list.add(obj("album", obj("id", a.id, "title", a.title, "image_url", image("album", a.id),
                    "content_num", a.tracks.size(), "play_num", albumPlays(a), "subscribe_num", subscribers(a)),
                    "content", obj("id", newest.id, "title", newest.title, "image_url", image("album", a.id)),
                    "user", obj("username", a.podcaster.name, "is_v", a.podcaster.v ? 1 : 0)));
        }
        return list;
    }

    private List<Object> contentRankEntries(List<Track> tracks) {
        List<Object> list = new ArrayList<>();
        for (Track t : tracks.subList(0, Math.min(10, tracks.size()))) {
            Album a = t.album;
            list.add(obj("album", obj("id", a.id, "title", a.title, "image_url", image("album", a.id),
                    "content_num", a.tracks.size(), "play_num", albumPlays(a), "subscribe_num", subscribers(a)),
                    "content", obj("id", t.id, "title", t.title, "image_url", image("album", a.id)),
                    "user", obj("username", a.podcaster.name, "is_v", a.podcaster.v ? 1 : 0)));
        }
        return list;
    }

    private List<Object> podcasterRankEntries(List<Podcaster> podcasters) {
        List<Object> list = new ArrayList<>();
        for (Podcaster p : podcasters) {
            Track last = null;
            for (Album a : p.albums) {
                Track newest = a.newest();
                if (newest != null && (last == null || newest.created > last.created)) {
                    last = newest;
                }
            }
            list.add(obj("podcast", obj("id", p.id, "real_name", p.name, "image_url", image("podcaster", p.id),
                    "is_v", p.v ? 1 : 0, "followed_num", followers(p)),
                    "content", obj("title", last == null ? "" : last.title)));
        }
        return list;
    }

    // ---------------------------------------------------------------- albums, tracks, podcasters

    private Map<String, Object> podcastBlock(Podcaster p, Listener l) {
        return obj("id", p.id, "real_name", p.name, "image_url", image("podcaster", p.id), "is_v", p.v ? 1 : 0,
                "is_followed", l.podcasters.containsKey(p.id) ? 1 : 0);
    }

    private List<Album> related(Album a) {
        List<Album> list = new ArrayList<>();
        for (Album other : hotAlbums("")) {
            if (other != a && (other.category == a.category || other.podcaster == a.podcaster) && list.size() < 4) {
                list.add(other);
            }
        }
        return list;
    }

    /** AlbumParser: album, podcast, a page of its tracks (newer than last_date when sent), related albums. */
    private Object albumPage(Request r) {
        Listener l = viewer(r);
        Album a = albumOf(r.id("album_id"));
        List<Track> tracks = sortedTracks(a, r.i("sort_type", 0));
        if (!r.s("last_date").isEmpty()) {
            long after;
            try {
                after = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(r.s("last_date")).getTime();
            } catch (ParseException e) {
                throw new Failure(40001, "参数错误：last_date");
            }
            List<Track> newer = new ArrayList<>();
            for (Track t : tracks) {
                if (t.created > after) {
                    newer.add(t);
                }
            }
            tracks = newer;
        }
        List<Object> related = new ArrayList<>();
        for (Album other : related(a)) {
            related.add(album(other, l));
        }
        return obj("album", album(a, l), "podcast", podcastBlock(a.podcaster, l),
                "content_list", paged(tracks, r, 20, t -> track(t, l)), "related_list", related);
    }

    /** AlbumDetailParser: the page of an album's tracks that holds content_id. */
    private Object albumPageOfTrack(Request r) {
        Listener l = viewer(r);
        Track t = trackOf(r.id("content_id"));
        // a track played on its own comes without its album: the page of its own album
        Album a = r.id("album_id") == 0 ? t.album : albumOf(r.id("album_id"));
        if (t.album != a) {
            throw new Failure(40001, "节目不属于该专辑");
        }
        List<Track> tracks = sortedTracks(a, r.i("sort_type", 0));
        int size = Math.max(1, r.i("page_size", 100));
        int page = tracks.indexOf(t) / size + 1;
        Map<String, String> params = new HashMap<>(r.params);
        params.put("page", String.valueOf(page));
        Map<String, Object> json = paged(tracks, new Request(r.path, params, r.files), size, x -> track(x, l));
        Track newest = a.newest();
        json.put("album", album(a, l));
        json.put("podcast", podcastBlock(a.podcaster, l));
        json.put("last_content", newest == null ? "" : newest.title);
        return json;
    }

    /** TrackInfoParser: the track, its podcaster and album, and its three newest comments. */
    private Object trackInfo(Request r) {
        Listener l = viewer(r);
        // the live player asks for a news channel's (type 2) current program as content
        for (Channel c : cat.channels.values()) {
            for (Program p : c.programs) {
                if ("2".equals(c.type) && p.id == r.i("content_id", 0) && !cat.tracks.containsKey(p.id)) {
                    return obj("content", program(c, p), "album", obj("id", c.id, "title", c.title,
                            "image_url", image("live", c.id)));
                }
            }
        }
        Track t = trackOf(r.id("content_id"));
        User u = l.user;
        List<Comment> latest = commentsOn(t, 1);
        Map<String, String> params = obj2("page", "1", "page_size", "3");
        return obj("content", track(t, l), "podcast", podcaster(t.album.podcaster, l), "album", album(t.album, l),
                "latest_comments", commentPage(latest, new Request(r.path, params, r.files), 3, u));
    }

    private Object podcasterCenter(Request r) {
        Listener l = viewer(r);
        Podcaster p = podcasterOf(r.id("podcast_id"));
        List<Object> albums = new ArrayList<>();
        for (Album a : p.albums) {
            List<Object> latest = new ArrayList<>();
            List<Track> tracks = sortedTracks(a, 1);
            for (Track t : tracks.subList(0, Math.min(3, tracks.size()))) {
                latest.add(track(t, l));
            }
            albums.add(obj("album", album(a, l), "content_list", latest));
        }
        return obj("podcast", podcaster(p, l), "album_list", albums);
    }

    private Object like(Request r) {
        Track t = trackOf(r.id("content_id"));
        if (t.album.id != r.i("album_id", t.album.id)) {
            throw new Failure(40001, "节目不属于该专辑");
        }
        Listener l = me(r);
        l.liked.remove(t.id);
        l.liked.put(t.id, r.s("progress"));
        return null;
    }

    /** contents: [{content_id, listened ("yyyy-MM-dd HH:mm:ss"), progress}] — each play counts once. */
    private Object history(Request r) {
        Listener l = me(r);
        JsonArray contents;
        try {
            contents = r.s("contents").isEmpty() ? new JsonArray() : new JsonParser().parse(r.s("contents")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Failure(40001, "参数错误：contents");
        }
        for (JsonElement e : contents) {
            JsonObject o = e.getAsJsonObject();
            Track t = cat.tracks.get(Catalogue.num(o, "content_id"));
            if (t == null) {
                continue;
            }
            long at = now();
            try {
                at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(Catalogue.str(o, "listened")).getTime();
            } catch (ParseException ignored) {
                // no or unreadable listening time: the time it was reported
            }
            Heard h = new Heard();
            h.time = at;
            h.progress = Catalogue.str(o, "progress");
            l.heard.remove(t.id);
            l.heard.put(t.id, h);
            playCounts.merge(t.id, 1, Integer::sum);
            Play p = new Play();
            p.who = l;
            p.track = t;
            p.time = at;
            plays.add(p);
        }
        return null;
    }

    private Object downloads(Request r) {
        Listener l = me(r);
        List<Integer> ids = new ArrayList<>(l.downloads.keySet());
        Collections.reverse(ids);
        List<Album> albums = new ArrayList<>();
        for (int id : ids) {
            albums.add(cat.albums.get(id));
        }
        return paged(albums, r, 100, a -> {
            Map<String, Object> json = album(a, l);
            json.put("last_download_at", date(l.downloads.get(a.id).time));
            return json;
        });
    }

    // ---------------------------------------------------------------- comments and messages

    private Object addComment(User u, Track t, String content, Comment replyTo) {
        if (content.isEmpty()) {
            throw new Failure(40001, "评论内容不能为空");
        }
        if (content.length() > 300) {
            throw new Failure(40002, "评论不能超过300字");
        }
        Comment c = new Comment();
        c.id = comments.size() + 1;
        c.track = t;
        c.author = u;
        c.content = content;
        c.created = now();
        c.replyTo = replyTo;
        comments.add(c);
        return null;
    }

    /** Comments on a track; sort_type 1 newest first. */
    private List<Comment> commentsOn(Track t, int sortType) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (!c.deleted && c.track == t) {
                if (sortType == 1) {
                    list.add(0, c);
                } else {
                    list.add(c);
                }
            }
        }
        return list;
    }

    private Object trackComments(Request r) {
        Listener l = viewer(r);
        Track t = trackOf(r.id("content_id"));
        return commentPage(commentsOn(t, r.i("sort_type", 1)), r, 20, l.user);
    }

    private Map<String, Object> commentJson(Comment c, User viewer) {
        return obj("id", c.id, "content", c.content, "is_owner", viewer != null && c.author == viewer,
                "created", date(c.created), "has_read", viewer != null && c.author != viewer && c.created > readAt(viewer) ? 0 : 1);
    }

    private long readAt(User u) {
        Listener l = listeners.get("u" + u.id);
        return l == null ? 0 : l.repliesReadAt;
    }

    /** One UserComment: the comment, the one it answers, both authors, the album and the track. */
    private Map<String, Object> userComment(Comment c, User viewer) {
        Listener l = viewer == null ? new Listener("", null) : listeners.get("u" + viewer.id);
        if (l == null) {
            l = new Listener("", viewer);
        }
        Comment from = c.replyTo;
        return obj("comment", commentJson(c, viewer),
                "from_comment", from == null ? obj() : commentJson(from, viewer),
                "user", user(c.author, false),
                "critics", from == null ? obj() : user(from.author, false),
                "album", album(c.track.album, l), "content", track(c.track, l));
    }

    private Map<String, Object> commentPage(List<Comment> list, Request r, int defaultSize, User viewer) {
        return paged(list, r, defaultSize, c -> userComment(c, viewer));
    }

    private List<Comment> repliesTo(User u) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (!c.deleted && c.replyTo != null && c.replyTo.author == u && c.author != u) {
                list.add(0, c);
            }
        }
        return list;
    }

    private int unreadReplies(User u, Listener l) {
        int n = 0;
        if (u != null) {
            for (Comment c : repliesTo(u)) {
                if (c.created > l.repliesReadAt) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The catalogue's notices, and one per subscribed album with new tracks; newest first. */
    private List<Message> systemMessages(Listener l) {
        List<Message> list = new ArrayList<>(cat.messages);
        for (int id : l.albums.keySet()) {
            Album a = cat.albums.get(id);
            int fresh = newTracks(a, l);
            if (fresh > 0) {
                Message m = new Message();
                m.id = 100000 + a.id;
                m.title = "订阅更新";
                m.content = "您订阅的《" + a.title + "》有" + fresh + "个新节目：" + a.newest().title;
                m.type = 3;
                m.remark = a.id;
                m.created = a.newest().created;
                list.add(m);
            }
        }
        Collections.sort(list, (x, y) -> Long.compare(y.created, x.created));
        return list;
    }

    private int unreadSystem(Listener l) {
        int n = 0;
        for (Message m : systemMessages(l)) {
            if (!l.readMessages.contains(m.id)) {
                n++;
            }
        }
        return n;
    }

    /** nested: the fields under "content" (Message/notify), else beside the publisher (message/system). */
    private Map<String, Object> systemMessage(Message m, Listener l, boolean nested) {
        // type 3 points at an album, 5 at a podcaster (SystemMessageParser)
        Map<String, Object> remark = m.type == 3 || m.type == 5 ? obj("id", m.remark) : null;
        Map<String, Object> info = obj("id", m.id, "content", m.content, "title", m.title, "type", m.type,
                "has_read", l.readMessages.contains(m.id) ? 1 : 0, "created", date(m.created), "created_at", m.created / 1000);
        if (remark != null) {
            info.put("remark", remark);
        }
        JsonObject publisher = cat.object("publisher");
        Map<String, Object> from = obj("name", Catalogue.str(publisher, "name"), "image_url", image("publisher", 1));
        if (nested) {
            return obj("publisher", from, "content", info);
        }
        info.put("publisher", from);
        return info;
    }

    private Object notifications(Request r) {
        Listener l = me(r);
        User u = l.user;
        Map<String, String> params = obj2("page", "1", "page_size", r.s("page_size").isEmpty() ? "20" : r.s("page_size"));
        Request first = new Request(r.path, params, r.files);
        List<Comment> mine = new ArrayList<>();
        if (u != null) {
            for (Comment c : comments) {
                if (!c.deleted && c.author == u) {
                    mine.add(0, c);
                }
            }
        }
        return obj("nums", obj("replay_unread", unreadReplies(u, l), "system_unread", unreadSystem(l)),
                "reply_list", commentPage(u == null ? new ArrayList<Comment>() : repliesTo(u), first, 20, u),
                "comment_list", commentPage(mine, first, 20, u),
                "system_message_list", paged(systemMessages(l), first, 20, m -> systemMessage(m, l, true)));
    }

    // ---------------------------------------------------------------- search

    private String word(Request r) {
        String word = r.s("search_word");
        if (word.isEmpty()) {
            throw new Failure(40001, "请输入搜索内容");
        }
        if (r.i("page", 1) <= 1) {
            count(searches, word.toLowerCase(Locale.ROOT));
        }
        return word;
    }

    private static void count(Map<String, Integer> counts, String key) {
        counts.merge(key, 1, Integer::sum);
    }

    private int searchCount(String word) {
        return searches.getOrDefault(word.toLowerCase(Locale.ROOT), 0);
    }

    private static boolean matches(String text, String word) {
        return text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    List<Album> searchAlbums(String word) {
        List<Album> list = new ArrayList<>();
        for (Album a : hotAlbums("")) {
            if (matches(a.title, word) || matches(a.podcaster.name, word)) {
                list.add(a);
            }
        }
        return list;
    }

    List<Track> searchTracks(String word) {
        List<Track> list = new ArrayList<>();
        for (Track t : tracksBy("play", "")) {
            if (matches(t.title, word) || matches(t.album.title, word)) {
                list.add(t);
            }
        }
        return list;
    }

    List<Podcaster> searchPodcasters(String word) {
        List<Podcaster> list = new ArrayList<>();
        for (Podcaster p : podcastersBy("follow", "")) {
            if (matches(p.name, word)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The catalogue's hot words and what has been searched with results, most searched first. */
    List<String> hotWords() {
        List<String> words = new ArrayList<>(cat.hotWords);
        for (String searched : searches.keySet()) {
            if (!words.contains(searched) && searches.get(searched) >= 3
                    && !(searchAlbums(searched).isEmpty() && searchTracks(searched).isEmpty())) {
                words.add(searched);
            }
        }
        final List<String> catalogueOrder = cat.hotWords;
        Collections.sort(words, (x, y) -> searchCount(x) != searchCount(y) ? Integer.compare(searchCount(y), searchCount(x))
                : Integer.compare(rankOf(catalogueOrder, x), rankOf(catalogueOrder, y)));
        return words.subList(0, Math.min(10, words.size()));
    }

    private static int rankOf(List<String> list, String word) {
        int i = list.indexOf(word);
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    private Object suggest(Request r) {
        String word = r.s("search_word");
        List<Object> list = new ArrayList<>();
        if (word.isEmpty()) {
            return list;
        }
        for (Album a : searchAlbums(word)) {
            list.add(obj("id", a.id, "title", a.title));
        }
        for (Track t : searchTracks(word)) {
            if (matches(t.title, word)) {
                list.add(obj("id", t.id, "title", t.title));
            }
        }
        return list.subList(0, Math.min(10, list.size()));
    }

    private Object searchAll(Request r) {
        String word = word(r);
        Listener l = viewer(r);
        List<Object> exact = new ArrayList<>();
        for (Album a : cat.albums.values()) {
            if (a.title.equalsIgnoreCase(word)) {
                Map<String, Object> json = album(a, l);
                json.put("type", 1);
                exact.add(json);
            }
        }
        for (Podcaster p : cat.podcasters.values()) {
            if (p.name.equalsIgnoreCase(word)) {
                Map<String, Object> json = podcaster(p, l);
                json.put("type", 5);
                exact.add(json);
            }
        }
        return obj("intervention_list", exact,
                "album_list", paged(searchAlbums(word), r, 20, a -> album(a, l)),
                "content_list", paged(searchTracks(word), r, 20, t -> track(t, l)),
                "podcast_list", paged(searchPodcasters(word), r, 20, p -> podcaster(p, l)));
    }

    private Map<String, Object> searchAlbumPage(String word, Request r, Listener l) {
        return paged(searchAlbums(word), r, 20, a -> {
            // up to three of its tracks that match, else its first track
            List<Object> tracks = new ArrayList<>();
            for (Track t : a.tracks) {
                if (tracks.size() < 3 && matches(t.title, word)) {
                    tracks.add(trackGson(t, l, word));
                }
            }
            if (tracks.isEmpty() && !a.tracks.isEmpty()) {
                tracks.add(trackGson(a.tracks.get(0), l, word));
            }
            return obj("album", albumGson(a, l, word), "content_list", tracks);
        });
    }

    private Map<String, Object> searchContentPage(String word, Request r, Listener l) {
        return paged(searchTracks(word), r, 20, t -> obj("content", trackGson(t, l, word), "album", albumGson(t.album, l, "")));
    }

    private Map<String, Object> searchPodcasterPage(String word, Request r, Listener l) {
        return paged(searchPodcasters(word), r, 20, p -> podcasterGson(p, l, word));
    }

    private Object search2All(Request r) {
        String word = word(r);
        Listener l = viewer(r);
        return obj("album_data", searchAlbumPage(word, r, l), "content_data", searchContentPage(word, r, l),
                "podcaster_data", searchPodcasterPage(word, r, l));
    }

    // ---------------------------------------------------------------- live

    private static int minuteOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    Program current(Channel c) {
        int minute = minuteOfDay(now());
        for (Program p : c.programs) {
            if (p.startMinute <= minute && minute < p.endMinute) {
                return p;
            }
        }
        return c.programs.get(0);
    }

    private long today(int minute) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() + minute * 60000L;
    }

    private List<Object> liveChannels() {
        List<Object> list = new ArrayList<>();
        for (Channel c : cat.channels.values()) {
            list.add(obj("id", c.id, "title", c.title, "type", c.type, "image_url", image("live", c.id)));
        }
        return list;
    }

    private Map<String, Object> program(Channel c, Program p) {
        int minute = minuteOfDay(now());
        String state = minute < p.startMinute ? "0" : minute < p.endMinute ? "1" : "2";
        return obj("id", p.id, "title", p.title, "describe", p.describe, "href", base + "/live/stream/" + c.id + ".wav",
                "image_url", image("live", c.id), "background_image", image("live", c.id),
                "mini_player_image", image("live", c.id), "start_time", date(today(p.startMinute)),
                "end_time", date(today(p.endMinute)), "state", state, "cur_time", date(now()),
                "share_url", base + "/live/stream/" + c.id + ".wav", "state_image", "", "third_title", c.title,
                "third_logo", image("live", c.id), "third_url", "");
    }

    /** Serves both readers of /live/detail: LiveDetail (current_position, data_list) and RealLiveDetail (cur_data). */
    private Object liveDetail(Request r) {
        Channel c = channelOf(r.id("live_id"));
        Program now = current(c);
        List<Object> programs = new ArrayList<>();
        for (Program p : c.programs) {
            programs.add(program(c, p));
        }
        return obj("current_position", c.programs.indexOf(now), "cur_data", program(c, now), "data_list", programs);
    }

    byte[] liveStream(int channelId) {
        Channel c = cat.channels.get(channelId);
        if (c == null) {
            return null;
        }
        return Media.wav(10, tone(current(c).id));
    }

    // ---------------------------------------------------------------- ads

    Map<String, Object> ad(Ad a, int position) {
        boolean splash = position == 1;
        long from = cat.started - Catalogue.DAY;
        return obj("id", a.id, "type", a.type, "title", a.title, "info", a.title, "href", a.href,
                "click_url", base + "/ad/track?ad_id=" + a.id + "&kind=click", "click_url_2", "",
                "exposure_url", base + "/ad/track?ad_id=" + a.id + "&kind=exposure", "exposure_url_2", "",
                "started_at", date(from), "ended_at", date(from + (a.days + 1) * Catalogue.DAY),
                "image_paths", new ArrayList<Object>(Collections.singletonList(image("ad", a.id))),
                "firstImageUrl", image("ad", a.id), "image_width", splash ? 720 : 640, "image_height", splash ? 1280 : 200,
                "interval", a.interval, "is360", 0, "show_duration", a.showDuration);
    }

    private List<Object> adsFor(int position) {
        List<Ad> list = new ArrayList<>();
        for (Ad a : cat.ads.values()) {
            if (a.positions.contains(position)) {
                list.add(a);
            }
        }
        // the least shown first
        Collections.sort(list, Comparator.comparing((Ad a) -> adStats.getOrDefault(a.id + ":exposure", 0)
                + adStats.getOrDefault(a.id + ":1", 0)));
        List<Object> json = new ArrayList<>();
        for (Ad a : list) {
            json.add(ad(a, position));
        }
        return json;
    }

    private Object adInfo(Request r) {
        List<Object> ads = adsFor(r.id("position"));
        if (ads.isEmpty()) {
            throw new Failure(30001, "暂无广告");
        }
        return ads.get(0);
    }
}
