/*
 * Reads a response whose data object carries an is_exist flag and returns it as an Integer in an
 * ApiResult, alongside error_code and error_msg; unlike the other parsers here, a missing
 * error_code defaults to 0.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析是否存在的数据
 */
public final class ExistenceParser implements StringResolver {
	@Override
	public  ApiResult resolve(String source) {
		ApiResult result = new ApiResult();
		try {
			JSONObject json = new JSONObject(source);

			result.setCode(json.optInt("error_code", 0));
			result.setMessage(json.optString("error_msg", ""));

			// A missing data object leaves json null, so the next line throws
			// NullPointerException, which is caught below and leaves data unset; an object without
			// is_exist yields 0.
			json = json.optJSONObject("data");
			result.setData(Integer.valueOf(json.optInt("is_exist")));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return result;
	}
}
