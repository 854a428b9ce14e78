package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取分类列表
 *
 */
public final class CategoryListParser implements StringResolver {

	@Override
	public final ApiResult resolve(String rawData) {

		ApiResult result = new ApiResult();

		try {
			JSONObject json = new JSONObject(rawData);
			result.setCode(json.optInt("error_code", -1));
			result.setMessage(json.optString("error_msg", ""));
			// optJSONArray passes null when "data" is missing or not an array. How
			// parseCategoryList treats null then decides the result.
			result.setData(JsonMapper.parseCategoryList(json
					.optJSONArray("data")));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return result;
	}
}
