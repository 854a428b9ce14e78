/*
 * Reads the custom category ranking by handing the data object to JsonMapper.parseCustomRank.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取首页定制分类推荐排行
 *
 */
public final class RankingContentParser implements StringResolver {

	@Override
	public final ApiResult resolve(String rawData) {

		ApiResult result = new ApiResult();

		try {
			JSONObject json = new JSONObject(rawData);
			result.setCode(json.optInt("error_code", -1));
			result.setMessage(json.optString("error_msg"));
			// Unlike optJSONObject, getJSONObject throws a JSONException when data is missing, and
			// the result then has code and message but no data.
			result.setData(JsonMapper.parseCustomRank(json.getJSONObject("data")));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return result;
	}
}
