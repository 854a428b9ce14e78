/*
 * Turns a raw JSON response into an ApiResult whose data is a HelpWords built from the "words" and
 * "image_url" strings of the "data" object. Text that is not a JSON object throws JSONException,
 * which is printed and leaves code, message and data at ApiResult's defaults.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.HelpWords;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchBoxTipParser implements StringResolver {

    @Override
    public final ApiResult resolve(String rawData) {
        ApiResult result = new ApiResult();

        try {
            JSONObject json = new JSONObject(rawData);
            // A missing "error_code" counts as 0 here.
            result.setCode(json.optInt("error_code", 0));
            // A missing message becomes the empty string.
            result.setMessage(json.optString("error_msg", ""));
            // When "data" is absent, an empty HelpWords is still returned with its fields at their
            // defaults.
            JSONObject dataObject = json.optJSONObject("data");

            HelpWords bean = new HelpWords();

            if (dataObject != null) {
                // A missing key yields an empty string, so each field is filled whenever "data" is
                // an object.
                bean.setWords(dataObject.optString("words"));
                bean.setImageUrl(dataObject.optString("image_url"));
            }

            result.setData(bean);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }
}
