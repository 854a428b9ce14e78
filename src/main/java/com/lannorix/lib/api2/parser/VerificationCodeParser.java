/*
 * Reads the verification code string from data.code of the response, together with its status code
 * and message.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerificationCodeParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A missing error_code reads as 0 here, where the other parsers use -1.
            apiResult.setCode(jSONObject.optInt("error_code", 0));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            // Without data a NullPointerException ends parsing and the code stays unset; a missing
            // code key gives an empty string.
            apiResult.setData(jSONObject.optJSONObject("data").optString("code"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        return apiResult;
    }
}
