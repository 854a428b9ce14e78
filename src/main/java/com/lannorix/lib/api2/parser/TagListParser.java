/*
 * Reads the tag list at "data.tag_list" into an ArrayList through JsonMapper.parseTagList and
 * returns it as the ApiResult data.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagListParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ArrayList arrayList = new ArrayList();
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            // The list is attached before it is filled, so when "data" is missing the
            // NullPointerException is caught and data stays an empty list.
            apiResult.setData(arrayList);
            arrayList.addAll(JsonMapper.parseTagList(jSONObject.optJSONObject("data").optJSONArray("tag_list")));
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        return apiResult;
    }
}
