/*
 * Builds a single Album from an album-detail response and stores it as the result data. Album
 * fields come from data.album, the optional podcaster from data.podcast, the current page from
 * data.page and the tracks from data.data_list. The error code defaults to 0. A
 * NullPointerException from a missing required node turns a 0 code into -1, while a JSONException
 * leaves the code as read.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumDetailParser implements StringResolver {
    @Override
    public final ApiResult resolve(String json) {
        ApiResult retObject = new ApiResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            retObject.setCode(jsonObject.optInt("error_code", 0));
            retObject.setMessage(jsonObject.optString("error_msg", ""));
            // data and data.album are required: optJSONObject returns null when either is absent,
            // and the first dereference then throws NullPointerException into the handler below.
            JSONObject objectdata = jsonObject.optJSONObject("data");
            Album albumList = new Album();
            JSONObject pages = objectdata.optJSONObject("page");
            albumList.setLastContent(objectdata.optString("last_content"));

            Album album = new Album();
            JSONObject albumObject = objectdata.optJSONObject("album");
            album.setId(albumObject.optInt("id"));
            album.setTitle(albumObject.optString("title"));
            album.setImageUrl(albumObject.optString("image_url"));
            album.setCount(albumObject.optInt("content_num"));
            album.setSubscribeCount(albumObject.optInt("subscribe_num"));
            album.setPlayTimes(albumObject.optInt("play_num"));
            // Only the value 1 counts as subscribed; a missing field reads as 0.
            if (albumObject.optInt("is_subscribe") == 1) {
                album.setSubscribed(true);
            } else {
                album.setSubscribed(false);
            }
            album.setDescription(albumObject.optString("describe"));
            album.setNewContentNum(albumObject.optInt("new_content_num"));
            album.setTagImageUrl(albumObject.optString("tag_image_url"));
            album.setUpdatedStatus(albumObject.optInt("updated_status", 0));
            album.setLastUpdatedTime(albumObject.optString("last_updated_time"));
            album.setVoiceUrl(albumObject.optString("voice_url"));
            album.setDownloadable(albumObject.optInt("is_down") == 1 ? true : false);
            // Prefers the album's own last_content and falls back to the one at data level.
            album.setLastContent(albumObject.optString("last_content", objectdata.optString("last_content")));
            JSONArray categoryArray = albumObject.optJSONArray("categories");
            // Only the first two categories are joined, so ["Music","Pop","Live"] becomes
            // "Music-Pop"; fewer than two leave the subtitle unset.
            if (categoryArray != null && categoryArray.length() > 1) {
                album.setSubCategoryTitle(categoryArray.get(0) + "-" + categoryArray.get(1));
            }

            JSONObject podcastObject = objectdata.optJSONObject("podcast");
            if (podcastObject != null) {
                Podcaster podcaster = null;
                if (podcastObject != null) {
                    podcaster = new Podcaster();
                    podcaster.setId(podcastObject.optInt("id"));
                    podcaster.setRealName(podcastObject.optString("real_name"));
                    podcaster.setImageUrl(podcastObject.optString("image_url"));
                    podcaster.setVip(podcastObject.optInt("is_v") == 1 ? true : false);
                    podcaster.setFollowed(podcastObject.optInt("is_followed") == 1 ? true : false);
                }
                album.setPodcaster(podcaster);
            }

            // Only the current page is taken from the page info; the tracks come from
            // data.data_list and are parsed with a null album argument.
            ResultList<Track> tracklist = JsonMapper.parsePageInfo(pages);

            album.setCurrentPage(tracklist.getCurrentPage());

            album.setTrackList(JsonMapper.parseTrackList(objectdata.optJSONArray("data_list"),null ));

            retObject.setData(album);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
            // A non-zero code already read from the response is kept, so a server error is not
            // masked by -1.
            if (retObject.getCode() == 0) {
                retObject.setCode(-1);
            }
        }
        return retObject;
    }

}
