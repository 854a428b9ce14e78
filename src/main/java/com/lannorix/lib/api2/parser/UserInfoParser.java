/*
 * Parses a user-info response by handing data to JsonMapper.parseUserInfo and storing the returned
 * UserInfo as the result data. A missing error_code reads as -1, and exceptions are printed and
 * swallowed, leaving the code and message already read.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析用户信息 
 */
public final class UserInfoParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult retObject = new ApiResult();
		UserInfo userInfo = new UserInfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			retObject.setCode(jsonObject.optInt("error_code", -1));
			retObject.setMessage(jsonObject.optString("error_msg", ""));
			userInfo = JsonMapper.parseUserInfo(jsonObject.optJSONObject("data"));
			retObject.setData(userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return retObject;
	}
}
