package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.PodcasterCenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PodcastIndexParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            // error_code defaults to 0 when absent, not the -1 most other parsers use.
            apiResult.setCode(jSONObject.optInt("error_code", 0));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            apiResult.setData(parsePodcasterCenter(jSONObject.optJSONObject("data")));
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return apiResult;
    }

    /**
     * Always returns a PodcasterCenter, since any exception, including from a null argument, is
     * caught. The user is set first, so it survives a failure in the album loop.
     */
    private static PodcasterCenter parsePodcasterCenter(JSONObject jSONObject) {
        PodcasterCenter podcasterCenter = new PodcasterCenter();
        try {
            podcasterCenter.setUser(parsePodcaster(jSONObject.optJSONObject("podcast")));
            JSONArray optJSONArray = jSONObject.optJSONArray("album_list");
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each entry wraps its album under an "album" key, with the tracks beside it in
                // content_list.
                JSONObject optJSONObject = optJSONArray.optJSONObject(i).optJSONObject("album");
                Album album = new Album();
                album.setId(optJSONObject.optInt("id"));
                album.setTitle(optJSONObject.optString("title"));
                album.setCount(optJSONObject.optInt("content_num"));
                album.setImageUrl(optJSONObject.optString("image_url"));
                album.setLastContent(optJSONObject.optString("last_content"));
                album.setLast_updated_time(optJSONObject.optString("last_updated_time"));
                album.setTrackList(JsonMapper.parseTrackList(optJSONArray.optJSONObject(i).optJSONArray("content_list"), album));
                arrayList.add(album);
            }
            // Set only after every entry parses. One bad entry leaves the album list unset.
            podcasterCenter.setAlbumList(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return podcasterCenter;
    }

    /**
     * Throws NullPointerException on a null argument. is_v and is_followed count as true only when
     * exactly 1. Missing numbers read as 0.
     */
    public static Podcaster parsePodcaster(JSONObject jSONObject) {
        Podcaster podcaster = new Podcaster();
        podcaster.setId(jSONObject.optInt("id"));
        boolean z = true;
        if (jSONObject.optInt("is_v") != 1) {
            z = false;
        }
        podcaster.setVip(z);
        podcaster.setRealName(jSONObject.optString("real_name"));
        podcaster.setImageUrl(jSONObject.optString("image_url"));
        podcaster.setDescription(jSONObject.optString("describe"));
        podcaster.setPlayTimes(jSONObject.optInt("play_num"));
        podcaster.setFollowed(jSONObject.optInt("is_followed") == 1);
        podcaster.setFollowedTimes(jSONObject.optInt("followed_num"));
        podcaster.setNewContentNum(jSONObject.optInt("new_content_num"));
        podcaster.setContentNum(jSONObject.optInt("content_num"));
        podcaster.setLast_album(jSONObject.optString("last_album"));
        podcaster.setLast_content(jSONObject.optString("last_content"));
        podcaster.setTags(JsonMapper.parseTagList(jSONObject.optJSONArray("tags")));
        return podcaster;
    }
}
