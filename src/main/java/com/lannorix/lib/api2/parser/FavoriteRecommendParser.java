package com.lannorix.lib.api2.parser;

import com.google.gson.Gson;
import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.ResultList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏推荐数据解析，data 直接反序列化为 FavoriteRecommendData。
 *
 */
public final class FavoriteRecommendParser implements StringResolver {

    @Override
    public final ApiResult resolve(String rawData) {

        ApiResult apiResult = new ApiResult();
        new ResultList<>();
        try {
            JSONObject json = new JSONObject(rawData);
            apiResult.setCode(json.optInt("error_code", -1));
            apiResult.setMessage(json.optString("error_msg"));
            JSONObject dataObject = json.optJSONObject("data");
            // "data" is turned back into text and mapped by Gson onto FavoriteRecommendData.
            // A missing "data" makes toString throw NullPointerException, leaving data unset.
            // Other exception types thrown here are not caught by this method.
            com.lannorix.lib.api2.model2.FavoriteRecommendData favoriteRecommendData = new Gson()
                    .fromJson(dataObject.toString(),
                            com.lannorix.lib.api2.model2.FavoriteRecommendData.class);
            apiResult.setData(favoriteRecommendData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return apiResult;
    }
}
