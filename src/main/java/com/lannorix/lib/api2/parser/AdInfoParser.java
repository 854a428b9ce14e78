/*
 * Turns a JSON response into an ApiResult: org.json reads error_code (default -1) and error_msg,
 * then Gson parses the same text again and maps its "data" member onto AdInfo.
 */
package com.lannorix.lib.api2.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.AdInfo;

import org.json.JSONObject;

public final class AdInfoParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jsonObject = new JSONObject(str);
            apiResult.setCode(jsonObject.optInt("error_code", -1));
            apiResult.setMessage(jsonObject.optString("error_msg", ""));
            Gson parser = new Gson();
            AdInfo adInfo = parser.fromJson(new JsonParser().parse(str).getAsJsonObject().get("data"), AdInfo.class);
            apiResult.setData(adInfo);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in either parse is reported as code -1, and a message already set is
            // kept.
            apiResult.setCode(-1);
        }
        return apiResult;
    }
}
