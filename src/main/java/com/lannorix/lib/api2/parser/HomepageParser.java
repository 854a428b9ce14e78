/*
 * Parses the home page reply, where data is an array of columns, each holding a column object and
 * a data_list of recommendations. resolve builds a Column for each element through
 * JsonMapper.parseColumn, and parseHomeRecommendList fills its list. Items that carry
 * homepage_ranks also get their ranks through parseRanks. Exceptions are swallowed silently, so a
 * failure returns the result with its code and message but no column list.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model.HomepageRanks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页栏目和列表数据获取
 *
 */
public final class HomepageParser implements StringResolver {
    @Override
    public final ApiResult resolve(String rawData) {
        ApiResult result = new ApiResult();
        try {

            JSONObject json = new JSONObject(rawData);
            // A missing error_code counts as 0 here, not -1 as in the download and editor-pick
            // parsers.
            result.setCode(json.optInt("error_code", 0));
            result.setMessage(json.optString("error_msg", ""));
            JSONArray dataArray = json.optJSONArray("data");
            List<Column> columnList = new ArrayList<Column>();
            // A missing data array throws NullPointerException here. One bad column also discards
            // every column parsed so far, since setData runs only after the loop.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject columnObject = dataArray.getJSONObject(i)
                        .optJSONObject("column");
                JSONArray recommendListArray = dataArray.getJSONObject(i).optJSONArray("data_list");
                Column column;
                column = JsonMapper.parseColumn(columnObject);
                column.setDataList(parseHomeRecommendList(recommendListArray));
                columnList.add(column);
            }

            result.setData(columnList);
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }
        return result;
    }

    /**
     * 解析栏目下的推荐列表
     *
     * @throws JSONException
     * @throws NullPointerException
     */
    private static List<HomeRecommend> parseHomeRecommendList(
            JSONArray dataListArray) throws JSONException, NullPointerException {
        List<HomeRecommend> resultList = new ArrayList<HomeRecommend>();

        HomeRecommend homeRecommend;
        for (int i = 0; i < dataListArray.length(); i++) {
            JSONObject json = dataListArray.getJSONObject(i);

            homeRecommend = JsonMapper.parseHomeRecommend(json);

            // Only items carrying homepage_ranks get ranks; the array element fetched again by
            // index is the same object as json.
            if (json.has("homepage_ranks")) {
                homeRecommend.setHomepage_ranks(parseRanks(dataListArray
                        .getJSONObject(i).optJSONArray("homepage_ranks")));
            }
            resultList.add(homeRecommend);
        }

        return resultList;
    }

    /**
     * 解析首页排行列表
     *
     * @throws JSONException
     * @throws NullPointerException
     */
    private static List<HomepageRanks> parseRanks(JSONArray dataListArray)
            throws JSONException, NullPointerException {
        List<HomepageRanks> resultList = new ArrayList<HomepageRanks>();

        HomepageRanks currencyList;
        for (int i = 0; i < dataListArray.length(); i++) {
            JSONObject json = dataListArray.getJSONObject(i);
            currencyList = new HomepageRanks();
            // Each element gives one HomepageRanks carrying only its name. An element that is not
            // an object throws JSONException and ends the whole parse.
            if (null != json) {
                currencyList.setName(json.optString("name"));
            }
            resultList.add(currencyList);
        }
        return resultList;
    }
}
