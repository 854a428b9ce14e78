/*
 * Parses one column of further recommendations. The header under data.column becomes a Column.
 * data.page plus the HomeRecommend items of data.data_list form the ResultList attached to that
 * column, which becomes the result data.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model.ResultList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendMoreParser implements StringResolver {

    @Override
    public final ApiResult resolve(String rawData) {

        ResultList<HomeRecommend> resultList = new ResultList<HomeRecommend>();
        ApiResult result = new ApiResult();

        Column column = new Column();
        try {

            JSONObject json = new JSONObject(rawData);
            result.setCode(json.optInt("error_code", -1));
            result.setMessage(json.optString("error_msg"));
            JSONObject dataObject = json.optJSONObject("data");
            JSONObject columnObject = dataObject.optJSONObject("column");
            JSONArray dataListArray = dataObject.optJSONArray("data_list");
            JSONObject pageObject = dataObject.optJSONObject("page");
            column = JsonMapper.parseColumn(columnObject);
            // Page info first, then the items, so the list holds its paging fields and every entry
            // in array order.
            resultList = JsonMapper.parsePageInfo(pageObject);
            resultList.addAll(parseHomeRecommendList(dataListArray));

            column.setResultList(resultList);
            // Data is set only after every part has parsed, so any failure leaves the result with
            // just code and message.
            result.setData(column);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 解析栏目推荐列表
     *
     * @throws org.json.JSONException
     * @throws NullPointerException
     */
    private static List<HomeRecommend> parseHomeRecommendList(
            JSONArray dataListArray) throws JSONException, NullPointerException {
        // An absent array throws a NullPointerException at the length call, and a non-object
        // element throws a JSONException from getJSONObject. Both propagate to resolve, which then
        // sets no data.
        List<HomeRecommend> recommendList = new ArrayList<HomeRecommend>();
        for (int i = 0; i < dataListArray.length(); i++) {
            recommendList.add(JsonMapper.parseHomeRecommend(dataListArray
                    .getJSONObject(i)));
        }

        return recommendList;
    }

}
