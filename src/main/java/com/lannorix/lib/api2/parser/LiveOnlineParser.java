/*
 * Reads error_code (-1 when absent) and error_msg with org.json, then parses the same string again
 * with Gson to bind the "data" element into a LivePeople. Invalid JSON stops at the first parse,
 * leaving code and message unset.
 */
package com.lannorix.lib.api2.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.LivePeople;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveOnlineParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            // When "data" is absent, get returns null and Gson's fromJson returns null for a null
            // element, so data is set to null.
            Gson parser = new Gson();
            // As in RealLiveDetailParser, only JSONException and NullPointerException are caught.
            // Any other exception propagates to the caller.
            apiResult.setData(parser.fromJson(new JsonParser().parse(str).getAsJsonObject().get("data"), LivePeople.class));
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        return apiResult;
    }
}
