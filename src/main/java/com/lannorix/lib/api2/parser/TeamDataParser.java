/*
 * Reads error_code and error_msg with org.json, then serializes the data object back to text and
 * lets Gson map it onto TeamData, whose fields decide which keys are used.
 */
package com.lannorix.lib.api2.parser;

import com.google.gson.Gson;
import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model2.TeamData;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamDataParser implements StringResolver {

    @Override
    public ApiResult resolve(String s) {
        ApiResult result = new ApiResult();
        try {
            JSONObject json = new JSONObject(s);
            result.setCode(json.optInt("error_code", -1));
            result.setMessage(json.optString("error_msg"));
            // A missing data object leaves json null; json.toString() then throws
            // NullPointerException, which is caught below, and the result keeps only code and
            // message.
            json = json.optJSONObject("data");

            Gson parser = new Gson();
            // The JSON is turned into text again because Gson reads from a string here, not from
            // an org.json object.
            TeamData data = parser.fromJson(json.toString(), TeamData.class);
            result.setData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }
}
