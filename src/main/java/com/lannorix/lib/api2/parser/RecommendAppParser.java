/*
 * Parses a response into an ApiResult whose data is a list of App, one per element of the "data"
 * array. The code defaults to -1 when absent. parseApps uses only opt accessors, so a malformed
 * element gives a default App rather than an exception that would drop the list.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.App;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendAppParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            // Only input that is not a JSON object fails here, and then code, message and data all
            // stay unset.
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg"));
            // data must be an array. A missing value or an object under data yields an empty list.
            apiResult.setData(parseApps(jSONObject.optJSONArray("data")));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        return apiResult;
    }

    /**
     * Never returns null. A non-object element still adds a default App, so list positions match
     * the array.
     */
    private static ArrayList<App> parseApps(JSONArray jSONArray) {
        ArrayList<App> arrayList = new ArrayList<>();
        // A null array returns the empty list, so the caller always gets a list.
        if (jSONArray == null) {
            return arrayList;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            App app = new App();
            if (optJSONObject != null) {
                // A missing id gives 0, and missing string fields give empty strings.
                app.setId(optJSONObject.optInt("id"));
                app.setTitle(optJSONObject.optString("title"));
                // The "describe" value is stored as the app's content.
                app.setContent(optJSONObject.optString("describe"));
                app.setImageUrl(optJSONObject.optString("image_url"));
                app.setInstallAddress(optJSONObject.optString("install_address"));
            }
            // The App is added even when the element was not an object, so for example an array of
            // three with one number still yields three entries.
            arrayList.add(app);
        }
        return arrayList;
    }
}
