/*
 * Turns a suggestion response into an ApiResult whose data is a ResultList of SearchSuggest
 * entries, one per element of the "data" array, each built from its id and title.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SearchSuggest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchSuggestParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult("");
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            // A missing or non-array "data" yields an empty list rather than no data, with code
            // and message still set.
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            ResultList resultList = new ResultList();
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // A non-object element throws JSONException, caught and traced below, so data
                    // stays unset. A missing id reads as 0 and a missing title as "".
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    resultList.add(new SearchSuggest(jSONObject2.optInt("id", 0), jSONObject2.optString("title", "")));
                }
            }
            apiResult.setData(resultList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the text is not a JSON object, nothing is set and the result keeps the values given
        // by its constructor.
        return apiResult;
    }
}
