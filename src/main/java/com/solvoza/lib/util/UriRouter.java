package com.solvoza.lib.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model.Tag;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.activity.ClassifyAlbumNewListActivity;
import com.solvoza.jiangtan.activity.LikeMoreActivity;
import com.solvoza.jiangtan.activity.LiveActivity;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.activity.MoreListActivity;
import com.solvoza.jiangtan.activity.MoreListenerActivity;
import com.solvoza.jiangtan.activity.PodcastActivity;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.jiangtan.activity.RankListActivity;
import com.solvoza.jiangtan.activity.RecentAddActivity;
import com.solvoza.jiangtan.activity.TopicAlbumListActivity;
import com.solvoza.jiangtan.activity.TopicListActivity;
import com.solvoza.jiangtan.activity.WebViewActivity;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.module.Play.LivePlayerActivity;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.home.discovery.HenanActivity;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class UriRouter {

    private static UriRouter instance;

    /**
     * Checks once without the lock and again while holding the class lock, so the lock is taken
     * only while no instance exists yet and concurrent first calls build one instance.
     */
    public static UriRouter getInstance() {
        if (instance == null) {
            synchronized (UriRouter.class) {
                if (instance == null) {
                    instance = new UriRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Unknown types give "". Several names, such as album, topic and radio, are also type segments
     * that navigate handles; others, such as track, url and new_add, are not.
     */
    public static String getTypeName(int type) {
        switch(type) {
            case HomeRecommend.TYPE_ALBUM:
                return "album";
            case HomeRecommend.TYPE_TRACK:
                return "track";
            case HomeRecommend.TYPE_TOPIC:
                return "topic";
            case HomeRecommend.TYPE_WEB:
                return "url";
            case HomeRecommend.TYPE_PODCAST:
                return "podcast";
            case HomeRecommend.TYPE_RADIO:
                return "radio";
            case HomeRecommend.TYPE_RANK:
                return "rank";
            case HomeRecommend.TYPE_NEW_ADD:
                return "new_add";
            case HomeRecommend.TYPE_PUBLIC_LISTEN:
                return "public_listen";
            case HomeRecommend.TYPE_HOT_CHANNEL:
                return "hot_channel";
            case HomeRecommend.TYPE_TOPICS:
                return "topics";
            case HomeRecommend.TYPE_LIKE_MORE:
                return "like_more";
            case HomeRecommend.TYPE_RANK_HOMEPAGE:
                return "homepageRank";
            case HomeRecommend.TYPE_LIVE_HOMEPAGE:
                return "homepageLive";
            case HomeRecommend.TYPE_HENAN_HOMEPAGE:
                return "hbcfm-homepage-baby";
            case HomeRecommend.TYPE_RANK3_HOMEPAGE:
                return "homepageRank3";
        }

        return "";
    }

    public static String extractId(String url) {
        String id = "";
        if (url.startsWith("single://")) {
            String part = url.replace("single://", "");
            if (part.startsWith("forward/")) {
                part = part.replace("forward/", "");
                String[] uriParts = part.split("/");
                if (uriParts.length > 0) {
                    String type = uriParts[0];
                    if ("album".equals(type)) {   // 专辑
                        if (uriParts.length > 1 && !TextUtils.isEmpty(uriParts[1])) {
                            id = uriParts[1];
                        }
                    } else if ("content".equals(type)) {   // 声音
                        if (uriParts.length > 1 && !TextUtils.isEmpty(uriParts[1])) {
                            id = uriParts[1];
                        }
                    } else if ("topic".equals(type)) {     // 话题
                        if (uriParts.length > 1 && !TextUtils.isEmpty(uriParts[1])) {
                            id = uriParts[1];
                        }
                    } else if ("podcast".equals(type)) {     // 播客主页
                        if (uriParts.length > 1 && !TextUtils.isEmpty(uriParts[1])) {
                            id = uriParts[1];
                        }
                    } else if ("hotChannel".equals(type)) {     // 热门频道
                        if (uriParts.length > 1 && !TextUtils.isEmpty(uriParts[1])) {
                            id = uriParts[1];
                        }
                    }
                }
            }

        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            id = url;
        }
        return id;
    }

    private Album album;
    private Track track;

    public final void setAlbum(Album album) {
        this.album = album;
    }

    public final void setTrack(Track track) {
        this.track = track;
    }

    public static void navigate(Context context, String link, String title) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.startsWith("single://")) {
            String part = link.substring("single://".length());
            if (part.startsWith("forward/")) {
                part = part.substring("forward/".length());
                String[] uriParts = part.split("/");
                if (uriParts.length > 0) {
                    String type = uriParts[0];

                    // split drops trailing empty strings, so "album/" yields one segment and hasId
                    // stays false; id then remains 0, which most id-based branches treat as no
                    // target.
                    int id = 0;
                    boolean hasId = false;
                    if (uriParts.length > 1 && !TextUtils.isEmpty(uriParts[1])) {
                        hasId = true;
                    }
                    if (hasId) {
                        id = FormatUtils.parseIntSafe(uriParts[1]);
                    }
                    if ("album".equals(type)) {   // 专辑
                        // 播客标签
                        if (uriParts.length == 3 && uriParts[1].equals("tag")) {
                            // Reached only for exactly three segments such as album/tag/55: 55
                            // becomes the tag id and the title the tag name, and the tag goes to
                            // the PodcastActivity imported at the top; any other album link needs
                            // a non-zero id.
                            int tagId = FormatUtils.parseIntSafe(uriParts[2]);
                            Tag tag = new Tag();
                            tag.setId(tagId);
                            tag.setName(title);
                            Intent intent = new Intent(context, PodcastActivity.class);
                            intent.putExtra("podcast_tag", tag);
                            context.startActivity(intent);
                        } else if (id != 0) {
                            Album album = new Album();
                            album.setId(id);
                            album.setTitle(title);
                            AlbumTrackListActivity.launch(context, album);
                        }
                    } else if ("content".equals(type)) {   // 声音
                        if (id != 0) {
                            Track track = new Track();
                            track.setId(id);
                            track.setTitle(title);
                            // Goes through PlayerController.play, so the track passes
                            // TrackFiles.useLocalFile and plays with no album.
                            PlayerController.play(context, track);   //播放单品
                        }
                    } else if ("topic".equals(type)) {     // 话题
                        if (id == 0) {
                            return;
                        }
                        Topic topic = new Topic();
                        topic.setId(id);
                        topic.setTitle(title);
                        TopicAlbumListActivity.start(context, topic);
                    } else if ("podcast".equals(type)) {     // 播客主页

                        if (id != 0) {
                            PodcastHomePageActivity.start(context, id);
                        }
                    } else if ("web".equals(type)) {        // web 类型不做处理

                    } else if ("radio".equals(type)) {        // 播客
                        if (uriParts.length > 2) {
                            // The tag is the raw third segment, so radio/x/abc passes "abc"; this
                            // branch uses the PodcastActivity in modules.podcast, not the imported
                            // one used for album tags.
                            com.solvoza.jiangtan.modules.podcast.PodcastActivity.startWithTag(context, uriParts[2]);
                        } else {
                            com.solvoza.jiangtan.modules.podcast.PodcastActivity.start(context);
                        }
                    } else if ("rank".equals(type)) {    // 榜单
                        if (uriParts.length > 2) {
                            // Needs at least three segments; the second and third go to
                            // RankPageAdapter.open as strings, and any exception it throws is
                            // dropped, so a bad rank link does nothing.
                            try {
                                RankPageAdapter.open(context, title, uriParts[1],
                                        uriParts[2]);
                            } catch (Exception e) {
                            }
                        }
                    } else if ("albumLatestAdd".equals(type)) {   // 最新上架
                        RecentAddActivity.start(context);
                    } else if ("likeMore".equals(type)) { // 猜你喜欢等
                        if (uriParts.length > 1) {
                            // Passes the second segment as a string, not the parsed id.
                            LikeMoreActivity.start(context, uriParts[1]);
                        }
                    } else if ("hbcfm-homepage-baby".equals(type)) { // 河南分类
                        HenanActivity.start(context);
                    } else if ("publicListening".equals(type)) {
                        MoreListenerActivity.start(context);
                    } else if ("hotChannel".equals(type)) {     // 热门频道
                        if (id == 0) {
                            return;
                        }
                        Category category = new Category();
                        category.setId(id);
                        category.setTitle(title);
                        ClassifyAlbumNewListActivity.start(context, category);
                    } else if ("topics".equals(type)) {     // 最新话题
                        TopicListActivity.start(context);
                    } else if ("more".equals(type)) {     // 更多
                        if (id != 0) {
                            MoreListActivity.start(context, id);
                        }
                    } else if ("live".equals(type)) {     // 直播
                        // Unlike the other id-based branches, this one runs even when id is 0.
                        LivePlayerActivity.startWithIdAndTitle(context, id, title);
                    } else if ("mp3Url".equals(type)) {     // 直接播放mp3
                        // The address after mp3Url/ may contain its own slashes, so it is cut from
                        // the joined part string rather than taken from the split segments. The
                        // check needs at least one character after "mp3Url/": for part
                        // "mp3Url/abc/def.mp3", index is 0, 0 + 1 + 6 = 7 is less than 18, and
                        // substring(7) gives "abc/def.mp3".
                        int index = part.indexOf("mp3Url/");
                        if (index >= 0 && index + 1 + "mp3Url".length() < part.length()) {
                            String mp3Url = part.substring(part.indexOf("mp3Url/")
                                    + 1 + "mp3Url".length());
                            // Builds a one-track album with album type 7 and the same address for
                            // both bitrates, then starts it through startPlayerService directly,
                            // so TrackFiles.useLocalFile is not called.
                            Track track = new Track();
                            track.setAlbumType(7);
                            track.setTitle(title);
                            track.setTrackUrl32kbits(mp3Url);
                            track.setTrackUrl16kbits(mp3Url);

                            Album album = new Album();
                            List<Track> tracks = new ArrayList<Track>();
                            tracks.add(track);
                            album.setTrackList(tracks);
                            album.setTitle(title);
                            album.setAlbumType(7);
                            PlayerController.startPlayerService(context, track, album);
                            AppLogger.logAll("mp3Url", mp3Url);
                        }

                    } else if ("homepageLive".equals(type)) {     // 首页直播Tab
                        LiveActivity.start(context);
                    } else if ("homepageRank".equals(type)) {     // 首页看榜Tab
                        RankListActivity.start(context);
                    } else if ("homepageRank3".equals(type)) {     // 首页第 2 个 Tab
                        MainActivity.launchWithTab(context, 2);
                    } else if ("categorySecondFM".equals(type)) {     // 省份二级分类
                        if (id == 0) {
                            return;
                        }
                        Category category = new Category();
                        category.setId(id);
                        category.setTitle(title);
                        // The subcategory comes from the fourth segment only when there are at
                        // least five: categorySecondFM/10/a/20/b gives category 10 with
                        // subcategory 20, while categorySecondFM/10/a/20 gives subcategory 0.
                        if (uriParts.length > 4 && !TextUtils.isEmpty(uriParts[3])) {
                            category.setSubcategoryId(FormatUtils.parseIntSafe(uriParts[3]));
                        } else {
                            category.setSubcategoryId(0);
                        }
                        ClassifyAlbumNewListActivity.start(context, category);
                    }

                }
            }
        } else if (link.startsWith("http://") || link.startsWith("https://")) {
            // The link is passed on whole, with the caller's title.
            WebViewActivity.WebViewParams params = new WebViewActivity.WebViewParams(link, title);
            params.setNetTitleEnable(true);
            WebViewActivity.start(context, params);

        }
    }
}
