/*
 * Static helpers that turn org.json objects and arrays from the API into model objects for the
 * StringResolver parsers in this package. Most readers use opt* getters on a fresh model, so a
 * missing key leaves 0, an empty string or false; parseCustomRank and parseHomePageRegionList use
 * get* instead and throw JSONException. List readers walk an array by index and hand each element
 * to a single-object reader such as parseAlbum, parseTrack, parseCategoryList's inline code or
 * parseComment. Composite readers like parseUserCommentList and parseAlbumResultList chain several
 * of them, while categoriesToJsonArray and categoryToJson write categories back to JSON.
 */
package com.lannorix.lib.api2.parser;

import android.text.TextUtils;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Banner;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.Comment;
import com.lannorix.lib.api2.model.CustomRank;
import com.lannorix.lib.api2.model.HomePageRegion;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model.PodcastRecommend;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Tag;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.lib.api2.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMapper {

    /**
     * 解析栏目字段
     */
    protected static Column parseColumn(JSONObject obj) {
        // A null obj returns a Column with only its constructor defaults. Otherwise each field
        // falls back to 0 or "" when its key is absent, and is_fixed means fixed for any non-zero
        // value.
        Column column = new Column();
        if (obj != null) {
            column.setId(obj.optInt("id", 0));
            column.setTitle(obj.optString("title", ""));
            column.setType(obj.optString("type", ""));
            column.setFixed(obj.optInt("is_fixed", 0) != 0);
            column.setImageUrl(obj.optString("image_url", ""));
            column.setColumn(obj.optInt("column", 0));
            column.setRow(obj.optInt("row", 0));
            column.setImageWidth(obj.optInt("image_width", 0));
            column.setImageHeight(obj.optInt("image_height", 0));
            column.setRedirectWords(obj.optString("redirect_words", ""));
            column.setItemType(obj.optString("item_type", ""));
            column.setHref(obj.optString("href", ""));

            // 没有 nav 时取标题的前两个字
            if (obj.has("nav")){
                column.setNav(obj.optString("nav"));
            }else{
                // The fallback nav is at most the first two characters of the title: "Headlines"
                // gives "He", while a one- or two-character or empty title is used whole. This
                // relies on the title having been set above.
                column.setNav(column.getTitle().length() > 2 ? column.getTitle().substring(0,2) : column.getTitle()
                        );
            }

        }

        return column;
    }

    /**
     * 解析自定排行数据
     */
    protected static CustomRank parseCustomRank(JSONObject obj)
            throws JSONException {

        // Missing ranking, title, id or content_list keys throw JSONException to the caller
        // because get* is used. A null obj returns an empty CustomRank with no contents set.
        CustomRank rank = new CustomRank();
        if (null != obj) {
            JSONObject ranking = obj.getJSONObject("ranking");

            rank.setTitle(ranking.getString("title"));
            rank.setId(ranking.getInt("id"));

            JSONArray array = obj.getJSONArray("content_list");
            ArrayList<CustomRank.Content> contents = new ArrayList<CustomRank.Content>(
                    array.length());

            for (int i = 0; i < array.length(); i++) {
                // obj is reused for each element, which works only because ranking and
                // content_list were read before the loop; a non-object element fails this cast
                // with ClassCastException.
                obj = (JSONObject) array.get(i);

                CustomRank.Content content = new CustomRank.Content();
                content.setId(obj.getInt("id"));
                content.setImageUrl(obj.getString("image_url"));
                content.setTitle(obj.getString("title"));

                // The optional counts and describe fall back to 0 and "" when absent. The follow
                // count is read from the key followd_num exactly as written.
                if (obj.has("subscribe_num")) {
                    content.setSubscribeNumber(obj.getInt("subscribe_num"));
                } else {
                    content.setSubscribeNumber(0);
                }

                if (obj.has("followd_num")) {
                    content.setFollowNum(obj.getInt("followd_num"));
                } else {
                    content.setFollowNum(0);
                }

                if (obj.has("describe")) {
                    content.setDescribe(obj.getString("describe"));
                } else {
                    content.setDescribe("");
                }

                // The three flags are left untouched when absent, so Content keeps its own
                // default; when present, any value other than 0 means true.
                if (obj.has("is_v")) {
                    if (obj.getInt("is_v") == 0) {
                        content.setIsV(false);
                    } else {
                        content.setIsV(true);
                    }
                }

                if (obj.has("is_subscribe")) {
                    if (obj.getInt("is_subscribe") == 0) {
                        content.setIsSubscribe(false);
                    } else {
                        content.setIsSubscribe(true);
                    }
                }

                if (obj.has("is_followed")) {
                    if (obj.getInt("is_followed") == 0) {
                        content.setIsFollow(false);
                    } else {
                        content.setIsFollow(true);
                    }
                }

                contents.add(content);
            }

            rank.setContents(contents);
        }

        return rank;
    }

    /**
     * 解析顶部导航
     */
    protected static ArrayList<HomePageRegion> parseHomePageRegionList(
            JSONArray obj) throws JSONException {
        // Each element must be an object with id, type, name and is_active, all read with get*, so
        // any gap throws JSONException. A null array gives an empty list.
        ArrayList<HomePageRegion> regions = new ArrayList<HomePageRegion>();
        if (obj != null) {
            for (int i = 0; i < obj.length(); i++) {
                JSONObject jsonObject = (JSONObject) obj.get(i);
                HomePageRegion homePageRegion = new HomePageRegion();
                homePageRegion.setId(jsonObject.getInt("id"));
                homePageRegion.setHomePageType(jsonObject.getString("type"));
                homePageRegion.setRegionName(jsonObject.getString("name"));
                // Only exactly 1 marks a region active; 0, 2 or -1 all give false.
                if (jsonObject.getInt("is_active") == 1) {
                    homePageRegion.setIsActive(true);
                } else {
                    homePageRegion.setIsActive(false);
                }
                regions.add(homePageRegion);
            }
        }
        return regions;
    }

    /**
     * 解析首页推荐数据
     */
    protected static HomeRecommend parseHomeRecommend(JSONObject obj) {
        // Most fields fall back to defaults, but is_v, describe and play_num are set only when
        // present, leaving HomeRecommend's own value otherwise.
        HomeRecommend homeRecommend = new HomeRecommend();
        if (obj != null) {
            homeRecommend.setId(obj.optInt("id", 0));
            homeRecommend.setTitle(obj.optString("title", ""));
            homeRecommend.setImageUrl(obj.optString("image_url", ""));
            homeRecommend.setType(obj.optInt("type", 0));
            homeRecommend.setSubTitle(obj.optString("sub_title", ""));
            homeRecommend
                    .setIsAdvertisement(obj.optInt("is_advertisement", 0));
            // item_value has no explicit default, so a missing or non-numeric value reads as 0.
            homeRecommend.setItemValue(obj.optInt("item_value"));
            homeRecommend.setFixed(obj.optInt("is_fixed", 0) != 0);
            homeRecommend.setHref(obj.optString("href", ""));
            homeRecommend.setClick_url(obj.optString("click_url", ""));
            homeRecommend.setSecond_click_url(obj.optString("click_url_2", ""));
            homeRecommend
                    .setExposure_url(obj.optString("exposure_url", ""));
            homeRecommend.setSecond_exposure_url(obj.optString(
                    "exposure_url_2", ""));
            if (obj.has("is_v")) {
                homeRecommend.setIs_v(obj.optInt("is_v", 0));
            }
            if (obj.has("describe")) {
                homeRecommend.setDescription(obj.optString("describe", ""));
            }
            homeRecommend.setSubHead(obj.optString("subhead", ""));
            if (obj.has("play_num")) {
                homeRecommend.setPlayNum(obj.optInt("play_num", 0));
            }
            // Content comes from the first key present, in the order album, song_list,
            // song_rank_list, subValues; later keys are ignored, and with none of them content is
            // never set. For album and the song lists, content is the raw JSONObject, or null if
            // the key holds a non-object.
            if (obj.has("album")) {
                homeRecommend.setContent(obj.optJSONObject("album"));
            } else if (obj.has("song_list")){
                homeRecommend.setContent(obj.optJSONObject("song_list"));
            } else if (obj.has("song_rank_list")){
                homeRecommend.setContent(obj.optJSONObject("song_rank_list"));
            } else if (obj.has("subValues")) {
                // subValues becomes a list of strings. A missing or non-array value gives an empty
                // list, and an entry that getString rejects is logged and skipped, so the list can
                // be shorter than the array.
                JSONArray array = obj.optJSONArray("subValues");
                ArrayList<String> list = new ArrayList<String>();
                if (array != null){
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            list.add(array.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                homeRecommend.setContent(list);
            }
        }
        return homeRecommend;
    }

    /**
     * 解析首页轮播图
     */
    protected static ArrayList<Banner> parseBannerList(JSONArray obj) {
        // A null array gives an empty list, and non-object elements are skipped entirely rather
        // than added as blank banners.
        ArrayList<Banner> banners = new ArrayList<Banner>();
        if (obj != null) {
            for (int i = 0; i < obj.length(); i++) {
                JSONObject json = obj.optJSONObject(i);
                Banner banner = new Banner();
                if (json != null) {
                    // type picks the nested object that supplies content: 1 reads album into an
                    // Album with only id and play count, 2 reads content into a Track with album
                    // and track ids, and 4 reads web and keeps its href string. Any other type, or
                    // a missing nested object, leaves content and type unset, yet the banner is
                    // still added with its title and image.
                    switch (json.optInt("type", 0)) {
                        case 1:
                            JSONObject _o = json.optJSONObject("album");
                            if (_o != null) {
                                Album album = new Album();
                                album.setId(_o.optInt("id"));
                                album.setPlayTimes(_o.optInt("play_num"));
                                banner.setContent(album);
                                banner.setType(1);
                            }
                            break;
                        case 2:
                            _o = json.optJSONObject("content");
                            if (_o != null) {
                                Track track = new Track();
                                track.setAlbumId(_o.optInt("album_id", 0));
                                track.setId(_o.optInt("id", 0));
                                banner.setContent(track);
                                banner.setType(2);
                            }
                            break;
                        case 4:
                            _o = json.optJSONObject("web");
                            if (_o != null) {
                                banner.setContent(_o.optString("href"));
                                banner.setType(4);
                            }
                            break;
                    }
                    banner.setTitle(json.optString("title"));
                    banner.setImageUrl(json.optString("image_url"));
                    banners.add(banner);
                }
            }
        }
        return banners;
    }

    /**
     * 解析专辑列表
     */
    protected static ResultList<Album> parseAlbumResultList(JSONObject obj) {
        // obj must not be null, since it is dereferenced directly. parsePageInfo creates the list
        // so paging data is set first, then the albums from data_list are appended; a missing page
        // or data_list leaves defaults or no items.
        ResultList<Album> albums = parsePageInfo(obj.optJSONObject("page"));
        albums.addAll(parseAlbumList(obj.optJSONArray("data_list")));
        return albums;
    }

    /**
     * Builds an empty ResultList carrying only paging fields and leaves the items for the caller
     * to add; a null page gives a list with defaults. hasNext holds only when total_page exceeds
     * page: total 5 with page 3 gives true, total 5 with page 5 gives false, and both missing (0
     * and 0) gives false.
     */
    protected static <T> ResultList<T> parsePageInfo(JSONObject obj) {
        ResultList<T> pageInfo = new ResultList<T>();
        if (obj != null) {
            pageInfo.setTotalPage(obj.optInt("total_page"));
            pageInfo.setCurrentPage(obj.optInt("page"));
            pageInfo.setPageSize(obj.optInt("page_size"));
            pageInfo.setTotalCount(obj.optInt("total_count"));
            if (pageInfo.getTotalPage() > pageInfo.getCurrentPage()) {
                pageInfo.setHasNext(true);
            } else {
                pageInfo.setHasNext(false);
            }
        }
        return pageInfo;
    }

    /**
     * 解析电台推荐专辑数据
     */
    protected static ArrayList<PodcastRecommend> parsePodcastRecommendList(
            JSONArray obj) {
        // Non-object elements are skipped. id is set only when its key exists, so an absent id
        // keeps PodcastRecommend's default, while the other fields fall back to "" or 0.
        ArrayList<PodcastRecommend> podcastRecommends = new ArrayList<PodcastRecommend>();
        if (obj != null) {
            for (int i = 0; i < obj.length(); i++) {
                JSONObject json = obj.optJSONObject(i);
                if (json != null) {
                    PodcastRecommend podcastRecommend = new PodcastRecommend();
                    if (json.has("id")) {
                        podcastRecommend.setId(json.optInt("id"));
                    }
                    podcastRecommend.setTitle(json.optString("title"));
                    podcastRecommend.setSubhead(json.optString("subhead"));
                    podcastRecommend.setHref(json.optString("href"));
                    podcastRecommend.setImageUrl(json.optString("image_url"));
                    podcastRecommend.setItemValue(json.optString("item_value"));
                    podcastRecommend.setSubTitle(json.optString("sub_title"));
                    podcastRecommend.setType(json.optInt("type"));
                    podcastRecommend.setIsFixed(json.optInt("is_fixed"));
                    podcastRecommends.add(podcastRecommend);
                }
            }
        }
        return podcastRecommends;
    }

    /**
     * 解析专辑列表
     */
    protected static ArrayList<Album> parseAlbumList(JSONArray obj) {
        // Non-object elements are skipped rather than turned into blank albums, so the result can
        // be shorter than the array; this matters because parseAlbum cannot take null.
        ArrayList<Album> albums = new ArrayList<>();
        if (obj != null) {
            for (int i = 0; i < obj.length(); i++) {
                JSONObject json = obj.optJSONObject(i);
                if (json != null) {
                    albums.add(parseAlbum(json));
                }
            }
        }
        return albums;
    }

    /**
     * Reads one album object into an Album; json must not be null, as every field is read from it
     * directly. is_subscribe means subscribed for any non-zero value, while is_down must be
     * exactly 1. Tags go through parseTagList, and last_download_at is set only when present, so
     * the Album default survives otherwise.
     */
    protected static Album parseAlbum(JSONObject json) {
        Album album = new Album();
        album.setId(json.optInt("id"));
        album.setTitle(json.optString("title"));
        album.setImageUrl(json.optString("image_url"));
        album.setDescription(json.optString("describe"));
        album.setPlayTimes(json.optInt("play_num"));
        album.setCount(json.optInt("content_num"));
        album.setNewContentNum(json.optInt("new_content_num"));
        album.setSubscribeCount(json.optInt("subscribe_num"));
        album.setSubscribed(json.optInt("is_subscribe") != 0);
        album.setDataOrder(json.optInt("display_order"));
        album.setCreateTime(json.optString("created"));
        album.setPodcastTags(parseTagList(json.optJSONArray("tags")));
        album.setTagImageUrl(json.optString("tag_image_url"));
        album.setUpdatedStatus(json.optInt("updated_status", 0));
        album.setLastUpdatedTime(json.optString("last_updated_time"));
        album.setSubTitle(json.optString("sub_title"));
        album.setLastContent(json.optString("last_content"));
        album.setUpdated(json.optString("updated"));
        if (json.has("last_download_at")){
            album.setLastDownloadAt(json.optString("last_download_at"));
        }
        album.setDownloadable(json.optInt("is_down") == 1);
        return album;
    }

    /**
     * 解析音频列表
     */
    protected static ArrayList<Track> parseTrackList(JSONArray obj, Album album) {
        ArrayList<Track> tracks = new ArrayList<Track>();
        if (obj != null) {
            for (int i = 0; i < obj.length(); i++) {
                // Every slot goes through parseTrack even when it is not an object, which yields a
                // blank Track, so the list keeps one entry per array element.
                Track t = parseTrack(obj.optJSONObject(i));
                // A non-empty album title overrides the album_title that parseTrack read from the
                // track itself; a null album or an empty title leaves the track's own value.
                if (album != null) {
                    if (!TextUtils.isEmpty(album.getTitle())) {
                        t.setAlbumTitle(album.getTitle());
                    }
                }
                tracks.add(t);
            }
        }
        return tracks;
    }

    /**
     * 解析音频作者
     */
    protected static Podcaster parsePodcaster(JSONObject json) {
        // Returns null for a null json, whereas parseTrack and parseUserInfo return empty models.
        // is_v and is_followed count only when exactly 1.
        if (json == null)
            return null;

        Podcaster podcaster = new Podcaster();
        podcaster.setId(json.optInt("id"));
        podcaster.setRealName(json.optString("real_name"));
        podcaster.setImageUrl(json.optString("image_url"));
        podcaster.setVip(json.optInt("is_v") == 1);
        podcaster.setFollowedTimes(json.optInt("followed_num"));
        podcaster.setContentNum(json.optInt("content_num"));
        podcaster.setFollowed(json.optInt("is_followed") == 1);
        podcaster.setWechatId(json.optString("wechat_id"));
        return podcaster;
    }

    /**
     * 解析音频信息
     */
    protected static Track parseTrack(JSONObject obj) {
        // A null obj gives a Track with only its constructor defaults. The flags is_new,
        // is_collect and is_down count only when exactly 1, while is_v is kept as a raw int.
        Track track = new Track();
        if (obj != null) {
            track.setId(obj.optInt("id"));
            track.setAlbumId(obj.optInt("album_id"));
            track.setAlbumTitle(obj.optString("album_title"));
            track.setTitle(obj.optString("title"));
            track.setPlayCount(obj.optInt("play_num"));
            track.setImageUrl(obj.optString("image_url"));
            track.setCommentCount(obj.optInt("comment_num"));
            track.setDuration(obj.optString("duration"));
            track.setUpdateTime(obj.optString("updated"));
            track.setTrackUrl16kbits(obj.optString("audio_32_url"));
            track.setTrackUrl32kbits(obj.optString("audio_64_url"));
            track.setFileSize16kbits(obj.optInt("audio_32_size"));
            track.setFileSize32kbits(obj.optInt("audio_64_size"));
            track.setDataOrder(obj.optInt("display_order"));
            track.setDescription(obj.optString("describe"));
            track.setDescriptionTime(obj.optString("described"));
            track.setNew(obj.optInt("is_new") == 1);
            track.setLike(obj.optInt("is_collect") == 1);

            // Wonderful parts keep one entry per array slot: a non-object element still adds a
            // blank part, and a missing array sets an empty list.
            JSONArray array = obj.optJSONArray("wonderful_parts");
            ArrayList<Track.WonderfulPart> wonderfulParts = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    Track.WonderfulPart part = new Track.WonderfulPart();
                    if (jsonObject != null) {
                        part.setDescribe(jsonObject.optString("describe"));
                        part.setProgress(jsonObject.optString("progress"));
                    }
                    wonderfulParts.add(part);
                }
            }
            track.setWonderfulPartList(wonderfulParts);
            track.setLyrics(obj.optString("long_description"));
            track.setSinger(obj.optString("artist"));
            track.setDownloadable(obj.optInt("is_down") == 1);
            track.setUsername(obj.optString("username"));
            track.setIs_v(obj.optInt("is_v"));
            track.setLikeCount(obj.optInt("like_count"));
        }
        return track;
    }

    /**
     * 解析相关标签列表
     */
    protected static ArrayList<Tag> parseTagList(JSONArray obj) {
        // Non-object elements become blank tags instead of being skipped, so the list length
        // matches the array.
        ArrayList<Tag> tags = new ArrayList<Tag>();
        if (obj != null) {
            for (int i = 0; i < obj.length(); i++) {
                JSONObject json = obj.optJSONObject(i);
                Tag tag = new Tag();
                if (json != null) {
                    tag.setId(json.optInt("id"));
                    tag.setName(json.optString("name"));
                }
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Copies a user object into UserInfo; a null obj gives an empty UserInfo, and each missing key
     * falls back to "" or 0. Flags such as is_v, is_podcaster and is_followed stay raw ints rather
     * than booleans.
     */
    protected static UserInfo parseUserInfo(JSONObject obj) {
        UserInfo userInfo = new UserInfo();
        if (obj != null) {
            userInfo.setUserName(obj.optString("username"));
            userInfo.setReal_name(obj.optString("real_name"));
            userInfo.setSex(obj.optInt("sex"));
            userInfo.setImage_url(obj.optString("image_url"));
            userInfo.setUser_key(obj.optString("user_key"));
            userInfo.setIs_v(obj.optInt("is_v"));
            userInfo.setIs_podcaster(obj.optInt("is_podcaster"));
            userInfo.setIs_followed(obj.optInt("is_followed"));
            userInfo.setFollowed_num(obj.optInt("followed_num"));
            userInfo.setQq(obj.optString("qq"));
            userInfo.setMobile(obj.optString("mobile"));
            userInfo.setSignature(obj.optString("signature"));
            userInfo.setPlatform(obj.optString("platform"));
            userInfo.setEmail(obj.optString("email"));
            userInfo.setWechat_id(obj.optString("wechat_id"));
            userInfo.setCar_model(obj.optInt("car_model"));
            userInfo.setCar_name(obj.optString("car_name"));
            userInfo.setBirthday(obj.optString("birthday"));
            userInfo.setCar_mac(obj.optString("car_mac"));
            userInfo.setOpen_platform(obj.optString("open_platform"));

        }
        return userInfo;
    }

    /**
     * Reads one comment; a null obj gives an empty Comment. is_owner is read with optBoolean, so
     * only a JSON boolean or a "true"/"false" string sets it, and a numeric 1 reads as false.
     * has_read must be exactly 1 to count as read.
     */
    private static Comment parseComment(JSONObject obj) {
        Comment comment = new Comment();
        if (obj != null) {
            comment.setId(obj.optInt("id"));
            comment.setContent(obj.optString("content"));
            comment.setOwner(obj.optBoolean("is_owner"));
            comment.setCreatedTime(obj.optString("created"));
            comment.setHasRead(obj.optInt("has_read") == 1);
        }
        return comment;
    }

    /**
     * 解析分类列表
     */
    protected static ArrayList<Category> parseCategoryList(JSONArray array) {

        // Non-object elements become blank categories so positions line up with the array, and a
        // null array gives an empty list, which the category parsers depend on for absent
        // sections. is_sys counts only when exactly 1.
        ArrayList<Category> list = new ArrayList<Category>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                Category category = new Category();
                if (o != null) {
                    category.setId(o.optInt("id"));
                    category.setTitle(o.optString("title"));
                    category.setImageUrl(o.optString("image_url"));
                    category.setType(o.optInt("type"));
                    category.setDataOrder(o.optInt("display_order"));
                    category.setSubcategoryId(o.optInt("second_id"));
                    category.setHref(o.optString("href"));
                    category.setSysCategory(o.optInt("is_sys") == 1);
                }
                list.add(category);
            }
        }

        return list;
    }

    /**
     * Writes each category through categoryToJson in list order; a null list gives an empty array,
     * and a null element becomes an empty object.
     */
    protected static JSONArray categoriesToJsonArray(ArrayList<Category> list) {
        JSONArray _a = new JSONArray();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                _a.put(categoryToJson(list.get(i)));
            }
        }
        return _a;
    }

    /**
     * Writes only id, title, image_url, type and display_order. Because second_id, href and is_sys
     * are not written, feeding the output back through parseCategoryList yields 0, "" and false
     * for them. A put failure is logged and the partly filled object is returned.
     */
    private static JSONObject categoryToJson(Category category) {
        JSONObject json = new JSONObject();
        if (null != category) {
            try {
                json.put("id", category.getId());
                json.put("title", category.getTitle());
                json.put("image_url", category.getImageUrl());
                json.put("type", category.getType());
                json.put("display_order", category.getDataOrder());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 解析专辑专题列表
     */
    protected static ArrayList<Topic> parseTopicList(JSONArray array) {
        ArrayList<Topic> list = new ArrayList<Topic>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each slot goes through parseTopic, so non-object elements become blank topics
                // and the count matches the array.
                list.add(parseTopic(array.optJSONObject(i)));
            }
        }

        return list;
    }

    /**
     * Reads the object nested under topic rather than the element itself; a null element or a
     * missing topic key gives a blank Topic. concern_num fills the subscribe count.
     */
    protected static Topic parseTopic(JSONObject obj) {
        Topic topic = new Topic();
        if (obj != null) {
            obj = obj.optJSONObject("topic");
        }
        if (obj != null) {
            topic.setId(obj.optInt("id"));
            topic.setAlbumId(obj.optInt("album_id"));
            topic.setAlbumCount(obj.optInt("album_num"));
            topic.setTitle(obj.optString("title"));
            topic.setDescription(obj.optString("describe"));
            topic.setImageUrl(obj.optString("image_url"));
            topic.setCommentCount(obj.optInt("comment_num"));
            topic.setSubscribeCount(obj.optInt("concern_num"));
        }
        return topic;
    }

    /**
     * 解析评论数据
     */
    public static ArrayList<UserComment> parseUserCommentList(JSONArray array) {
        ArrayList<UserComment> list = new ArrayList<UserComment>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.optJSONObject(i);
                UserComment userComment = new UserComment();
                // A non-object element still adds a blank UserComment. Otherwise, comment and
                // from_comment go through parseComment and user and critics through parseUserInfo,
                // each giving an empty model when its key is missing, so none of these parts is
                // set to null.
                if (j != null) {
                    userComment.setComment(parseComment(j
                            .optJSONObject("comment")));
                    userComment.setFromComment(parseComment(j
                            .optJSONObject("from_comment")));
                    userComment.setUserInfo(parseUserInfo(j
                            .optJSONObject("user")));
                    userComment.setCriticInfo(parseUserInfo(j
                            .optJSONObject("critics")));
                    // A comment on a track only has no album: an empty one, as parseTrack gives
                    // for no content, since the message lists read both titles.
                    JSONObject albumJson = j.optJSONObject("album");
                    userComment.setAlbum(albumJson != null ? parseAlbum(albumJson) : new Album());
                    userComment.setTrack(parseTrack(j.optJSONObject("content")));
                }
                list.add(userComment);
            }
        }
        return list;
    }
}
