/*
 * Parses a comment-list response into a paged ResultList of UserComment built from data.page,
 * data.page.total_num and data.data_list. Parsing failures are only printed, so on failure the
 * result still carries the code and message already read but no data.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.UserComment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentListParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult result = new ApiResult();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.setCode(jsonObject.optInt("error_code", -1));
			result.setMessage(jsonObject.optString("error_msg"));
			jsonObject = jsonObject.optJSONObject("data");
			JSONObject pageObject = jsonObject.optJSONObject("page");
			ResultList<UserComment> resultWrapper = JsonMapper.parsePageInfo(pageObject);
			// The total count is set only when a page node is present.
			if (pageObject != null)
				resultWrapper.setTotalCount(pageObject.optInt("total_num"));
			JSONArray jsonArray = jsonObject.optJSONArray("data_list");
			resultWrapper.addAll(JsonMapper.parseUserCommentList(jsonArray));
			result.setData(resultWrapper);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return result;
	}

}
