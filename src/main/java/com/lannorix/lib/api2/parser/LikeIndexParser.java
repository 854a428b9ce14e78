/*
 * Parses the home recommendation reply: each element of the data array goes through
 * JsonMapper.parseHomeRecommend into a list that becomes the result's data. error_code defaults to
 * 0, and any JSON or null failure is swallowed, leaving the result without data.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.HomeRecommend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页推荐
 */
public final class LikeIndexParser implements StringResolver {

    @Override
    public final ApiResult resolve(String rawData) {


        ApiResult result = new ApiResult();

        try {

            JSONObject json = new JSONObject(rawData);
            result.setCode(json.optInt("error_code", 0));
            result.setMessage(json.optString("error_msg", ""));
            JSONArray dataArray = json.optJSONArray("data");
            result.setData(parseHomeRecommendList(dataArray));
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }

       return result;
    }

    /**
     * 解析推荐列表
     *
     * @throws JSONException
     * @throws NullPointerException
     */
    private static List<HomeRecommend> parseHomeRecommendList(
            JSONArray dataListArray) throws JSONException, NullPointerException {
        List<HomeRecommend> resultList = new ArrayList<HomeRecommend>();

        // A missing data array arrives as null, so this loop throws NullPointerException and no
        // data is set. One bad element likewise loses the whole list.
        for (int i = 0; i < dataListArray.length(); i++) {
            resultList.add(JsonMapper.parseHomeRecommend(dataListArray
                    .getJSONObject(i)));
        }

        return resultList;
    }

}
