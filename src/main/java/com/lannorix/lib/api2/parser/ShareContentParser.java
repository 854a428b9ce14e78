/*
 * Parses a JSON response into an ApiResult whose data is a list of ShareContent, one per element
 * of the "data" array, each with the integer "type" and string "content". The list is built in a
 * local and set as data only after the loop ends, so a failure partway leaves data unset rather
 * than partly filled.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareContentParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A missing error_code becomes -1.
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            List arrayList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray("data");
            // A missing or empty array still sets data to an empty list.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // A non-object element throws JSONException, leaving data unset. Otherwise one
                    // ShareContent is added per element, in array order.
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    ShareContent shareContent = new ShareContent();
                    if (jSONObject2 != null) {
                        // optInt gives 0 for a missing or non-numeric type, and optString gives an
                        // empty string for missing content.
                        shareContent.setType(jSONObject2.optInt("type"));
                        shareContent.setContent(jSONObject2.optString("content"));
                    }
                    arrayList.add(shareContent);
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
