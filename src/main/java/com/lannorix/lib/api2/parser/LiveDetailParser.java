/*
 * Reads error_code (default -1) and error_msg with org.json, then parses the same text a second
 * time with Gson's JsonParser. It maps that text's data member to a RealLiveDetail.
 */
package com.lannorix.lib.api2.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.RealLiveDetail;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveDetailParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            Gson parser = new Gson();
            // Only the org.json exceptions are caught here, so a failure inside Gson's parse or
            // mapping passes on to the caller.
            apiResult.setData(parser.fromJson(new JsonParser().parse(str).getAsJsonObject().get("data"), RealLiveDetail.class));
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        return apiResult;
    }
}
