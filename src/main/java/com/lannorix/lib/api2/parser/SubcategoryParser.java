/*
 * Parses a JSON response string into an ApiResult holding the error code, the error message and a
 * list of SubCategory objects built from the data array. resolve reads the top-level fields and
 * hands the array to parseSubCategories, which fills one SubCategory per element.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.SubCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubcategoryParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        // Created before the try, so a result object is returned even when the text cannot be
        // parsed.
        ApiResult apiResult = new ApiResult();
        try {
            // Malformed text throws here, so no setters run and the fields keep whatever ApiResult
            // starts with.
            JSONObject jSONObject = new JSONObject(str);
            // A missing error_code becomes -1.
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg"));
            // data must be an array. Otherwise the result holds an empty list.
            apiResult.setData(parseSubCategories(jSONObject.optJSONArray("data")));
        } catch (JSONException e) {
            // Failures are only printed; the caller gets no separate error signal.
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        return apiResult;
    }

    /**
     * Never returns null. A non-object element still adds a blank SubCategory, so positions match
     * the array. id is read as a long.
     */
    private static ArrayList<SubCategory> parseSubCategories(JSONArray jSONArray) {
        ArrayList<SubCategory> arrayList = new ArrayList<>();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                SubCategory subCategory = new SubCategory();
                if (optJSONObject != null) {
                    // Missing keys give 0 for id and an empty string for the text fields.
                    subCategory.setId(optJSONObject.optLong("id"));
                    subCategory.setTitle(optJSONObject.optString("title"));
                    subCategory.setType(optJSONObject.optString("type"));
                    subCategory.setValue(optJSONObject.optString("value"));
                }
                arrayList.add(subCategory);
            }
        }
        return arrayList;
    }
}
