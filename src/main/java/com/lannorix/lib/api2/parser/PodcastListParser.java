/*
 * Parses a paged podcaster list. The paging fields of data.page become a ResultList, and the
 * entries of data.data_list are turned into Podcasters by PodcasterParser and appended. Parsing
 * failures are printed, and the result keeps whatever code and message were already set.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PodcastListParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg"));
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            // If data is absent, optJSONObject returned null and this call throws a
            // NullPointerException, so no data is set.
            ResultList parsePageInfo = JsonMapper.parsePageInfo(optJSONObject.optJSONObject("page"));
            ArrayList<Podcaster> podcasters = parsePodcasters(optJSONObject.optJSONArray("data_list"));
            // A missing data_list leaves the page info list without items instead of failing.
            if (podcasters != null) {
                parsePageInfo.addAll(podcasters);
            }
            apiResult.setData(parsePageInfo);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        return apiResult;
    }

    /**
     * Converts each array element in order. Returns null, not an empty list, when the array itself
     * is missing.
     */
    private static ArrayList<Podcaster> parsePodcasters(JSONArray jSONArray) {
        if (jSONArray == null) {
            return null;
        }
        ArrayList<Podcaster> arrayList = new ArrayList<>();
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= jSONArray.length()) {
                return arrayList;
            }
            // optJSONObject yields null for an element that is not an object, and that null goes
            // to parsePodcaster as it is.
            arrayList.add(PodcasterParser.parsePodcaster(jSONArray.optJSONObject(i2)));
            i = i2 + 1;
        }
    }
}
