package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.RealLiveDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves a live detail response into an ApiResult whose data is a RealLiveDetail.
 */
public final class LiveDetailParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            com.a.a.k parser = new com.a.a.k();
            new com.a.a.aa();
            // Only JSONException and NullPointerException are caught. Other exceptions reach the
            // caller, and the code is never forced to -1.
            apiResult.setData((RealLiveDetail) parser.a(com.a.a.aa.a(str).g().a("data"), RealLiveDetail.class));
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        return apiResult;
    }
}
