/*
 * Parses a JSON response into an ApiResult whose data is a ResultList of the strings in the
 * top-level "data" array, in array order. The status fields are set before the list is built, so
 * they survive a failure while reading the array.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.ResultList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchIndexParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult("");
        try {
            // Only JSONException is caught here and it is not logged, so any other runtime
            // exception reaches the caller.
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            // optJSONArray returns null both when "data" is absent and when it is not an array.
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            ResultList resultList = new ResultList();
            // A missing data array gives an empty list.
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // Any element failure ends in a JSONException that is caught silently, so data
                    // stays unset.
                    resultList.add(optJSONArray.getString(i));
                }
            }
            apiResult.setData(resultList);
        } catch (JSONException e) {
        }
        return apiResult;
    }
}
