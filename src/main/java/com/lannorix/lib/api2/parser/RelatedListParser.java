/*
 * Parses a related-albums response into a ResultList of Album: page info comes from data.page, and
 * the albums from data.data_list are appended to that same ResultList. A missing data node throws
 * NullPointerException, which is caught and printed, leaving the code and message but no data. A
 * missing code reads as -1.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedListParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult result = new ApiResult();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.setCode(jsonObject.optInt("error_code", -1));
			result.setMessage(jsonObject.optString("error_msg"));
			jsonObject = jsonObject.optJSONObject("data");
			JSONObject contentObject = jsonObject.optJSONObject("page");
			ResultList<Album> albumList = JsonMapper.parsePageInfo(contentObject);
			JSONArray j = jsonObject.optJSONArray("data_list");
			List<Album> list = JsonMapper.parseAlbumList(j);
			albumList.addAll(list);
			result.setData(albumList);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return result;
	}
}
