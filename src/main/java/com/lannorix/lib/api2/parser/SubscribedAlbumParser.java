/*
 * Parses the paged list of subscribed albums by passing the data object to
 * JsonMapper.parseAlbumResultList; its return value becomes the result data.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.ResultList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubscribedAlbumParser implements StringResolver {

    @Override
    public final ApiResult resolve(String rawData) {

        new ResultList<>();

        ApiResult result = new ApiResult();

        try {

            JSONObject json = new JSONObject(rawData);
            result.setCode(json.optInt("error_code", -1));
            result.setMessage(json.optString("error_msg", ""));
            // error_msg defaults to an empty string. A missing data object is passed on as null,
            // and what that yields depends on parseAlbumResultList.
            JSONObject jsonObject = json.optJSONObject("data");

            result.setData(JsonMapper.parseAlbumResultList(jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return result;
    }

}
