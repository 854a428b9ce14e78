/*
 * Turns a response string into an ApiResult whose data is a list of SettingItem, one per object in
 * the "data" array. Code and message are read before the list is built, so a later failure keeps
 * them while data stays unset.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.SettingItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExtraOptionsParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            // Input that is not a JSON object throws JSONException here, before code or message is
            // set.
            JSONObject jSONObject = new JSONObject(str);
            // error_code defaults to 0 when absent.
            apiResult.setCode(jSONObject.optInt("error_code", 0));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            // A missing or non-array "data" skips the loop, so data is still set, to this empty
            // list.
            ArrayList arrayList = new ArrayList();
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // A non-object element throws JSONException and discards the whole list. Data
                    // then stays unset, while code and message are kept.
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    if (jSONObject2 != null) {
                        SettingItem settingItem = new SettingItem();
                        // optString gives an empty string when the key is absent, so a title or
                        // URL is never null.
                        settingItem.setTitle(jSONObject2.optString("title"));
                        // The URL is read from the href key.
                        settingItem.setUrl(jSONObject2.optString("href"));
                        arrayList.add(settingItem);
                    }
                }
            }
            apiResult.setData(arrayList);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        return apiResult;
    }
}
