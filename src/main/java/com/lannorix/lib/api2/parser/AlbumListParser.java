/*
 * Reads a JSON response text into an ApiResult, taking the code from error_code (-1 when absent),
 * the message from error_msg, and an album list built by JsonMapper from the "data" array.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumListParser implements StringResolver {

    @Override
    public final ApiResult resolve(String rawData) {

        ApiResult result = new ApiResult();
        ArrayList<Album> list = new ArrayList<Album>();

        try {
            JSONObject json = new JSONObject(rawData);
            result.setCode(json.optInt("error_code", -1));
            result.setMessage(json.optString("error_msg"));
            JSONArray jsonArray = json.optJSONArray("data");
            // A missing or non-array "data" yields the empty list rather than null.
            result.setData(jsonArray != null ? JsonMapper.parseAlbumList(jsonArray) : list);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // After a parse failure the result still returns; fields set before the failure keep their
        // values, later ones stay unset.
        return result;
    }
}
