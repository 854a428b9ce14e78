/*
 * Reads error_code (default -1), error_msg and the data object of a download album list reply into
 * an ApiResult, leaving the data itself to JsonMapper.parseAlbumResultList.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadAlbumListParser implements StringResolver {
    @Override
    public final ApiResult resolve(String str) {
        ApiResult apiResult = new ApiResult();
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            apiResult.setData(JsonMapper.parseAlbumResultList(jSONObject.optJSONObject("data")));
        } catch (JSONException jSONException) {
            // A JSON or null-object failure is only printed; the result returns with whatever was
            // set before it.
            jSONException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        return apiResult;
    }
}
