/*
 * Parses a topic-list response into a ResultList of Topic, created from the data.page info and
 * then filled with topics parsed from data.data_list. Exceptions are printed and swallowed, so on
 * failure the caller gets the code and message already read but no data. An absent error_code
 * reads as -1.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Topic;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultListParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult retObject = new ApiResult();
		try {
			JSONObject jsonObject = new JSONObject(json);
			retObject.setCode(jsonObject.optInt("error_code", -1));
			retObject.setMessage(jsonObject.optString("error_msg"));
			jsonObject = jsonObject.optJSONObject("data");
			ResultList<Topic> resultWrapper = JsonMapper.parsePageInfo( jsonObject.optJSONObject("page"));
			JSONArray jsonArray = jsonObject.optJSONArray("data_list");
			List<Topic> list = JsonMapper.parseTopicList(jsonArray);
			resultWrapper.addAll(list);
			retObject.setData(resultWrapper);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return retObject;
	}
}
