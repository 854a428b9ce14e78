/*
 * Builds the radio home page as a PodcastRecomment. It holds the banners, new albums, paged hot
 * albums and hot ranks, each read by a JsonMapper helper from its key under data.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.PodcastRecomment;

import org.json.JSONException;
import org.json.JSONObject;

public final class RadioIndexParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        PodcastRecomment podcastRecomment = new PodcastRecomment();
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            // The object is attached before it is filled, so if a later step throws, the result
            // still holds the sections parsed so far.
            apiResult.setData(podcastRecomment);
            // When data is missing, the next line throws a NullPointerException and all four
            // sections stay unset.
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            podcastRecomment.setPodcastBanner(JsonMapper.parseBannerList(optJSONObject.optJSONArray("banner_recommend")));
            podcastRecomment.setPodcastNew(JsonMapper.parseAlbumList(optJSONObject.optJSONArray("new_albums")));
            podcastRecomment.setPodcastHot(JsonMapper.parseAlbumResultList(optJSONObject.optJSONObject("hot_albums")));
            podcastRecomment.setHotRanks(JsonMapper.parsePodcastRecommendList(optJSONObject.optJSONArray("hot_ranks")));
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        return apiResult;
    }
}
