/*
 * Reads only the status of a response, its error_code and error_msg, with a missing code becoming
 * -1. It serves calls whose data is not used.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusParser implements StringResolver {

    @Override
    public final ApiResult resolve(String rawData) {

        ApiResult result = new ApiResult();

        try {
            // Text that is not JSON throws here, so the result keeps the code and message an
            // ApiResult starts with.
            JSONObject json = new JSONObject(rawData);
            result.setCode(json.optInt("error_code", -1));
            result.setMessage(json.optString("error_msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }
}
