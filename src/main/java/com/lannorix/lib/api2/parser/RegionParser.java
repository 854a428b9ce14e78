/*
 * Reads the home page region list from the data array through JsonMapper.parseHomePageRegionList.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取首页分区分类
 *
 */

public final class RegionParser implements StringResolver {

	@Override
	public final ApiResult resolve(String rawData) {

		ApiResult result = new ApiResult();

		try {
			JSONObject json = new JSONObject(rawData);
			result.setCode(json.optInt("error_code", -1));
			result.setMessage(json.optString("error_msg"));
			// getJSONArray throws a JSONException when data is missing or not an array, and the
			// result is then left without data.
			result.setData(JsonMapper.parseHomePageRegionList(json.getJSONArray("data")));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return result;
	}
}
