/*
 * Parses the podcasters of one tag from data.tag_podcast_list into a list of Podcaster objects,
 * reading each field straight from its element.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Podcaster;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RadioTagParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ArrayList<Podcaster> arrayList = new ArrayList<>();
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            // The list is attached first and filled in place. A failure part way leaves the
            // podcasters read so far in the result, and without data the list stays empty.
            apiResult.setData(arrayList);
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                // A missing tag_podcast_list makes the loop throw a NullPointerException. An
                // element that is not an object makes getJSONObject throw a JSONException. Either
                // one ends the loop.
                JSONArray optJSONArray = optJSONObject.optJSONArray("tag_podcast_list");
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    Podcaster podcaster = new Podcaster();
                    podcaster.setAlbumTitle(jSONObject2.optString("content_name"));
                    podcaster.setLatestContent(jSONObject2.optString("album_name"));
                    podcaster.setId(jSONObject2.optInt("id"));
                    podcaster.setImageUrl(jSONObject2.optString("image_url"));
                    // Any nonzero is_v counts as VIP: 1 gives true, while 0 or a missing key gives
                    // false.
                    podcaster.setVip(jSONObject2.optInt("is_v") != 0);
                    podcaster.setRealName(jSONObject2.optString("real_name"));
                    arrayList.add(podcaster);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        return apiResult;
    }
}
