/*
 * Parses the home page popularity ranking. data.page gives the paging fields of a ResultList, and
 * each data_list entry becomes a Popular holding the user, album and track that JsonMapper parses.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Popular;
import com.lannorix.lib.api2.model.ResultList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页人气榜数据解析
 *
 */
public final class UserListeningParser implements StringResolver {
	@Override
	public final ApiResult resolve(String rawData) {
		ApiResult apiResult = new ApiResult();
		
		try {
			JSONObject json = new JSONObject(rawData);
			apiResult.setCode(json.optInt("error_code", -1));
			apiResult.setMessage(json.optString("error_msg"));

			JSONObject dataJSONObject = json.optJSONObject("data");
			// A missing data object throws a NullPointerException here, and no data is set.
			ResultList<Popular> popularList = JsonMapper.parsePageInfo(dataJSONObject.optJSONObject("page"));
			popularList.addAll(parsePopularList(dataJSONObject.optJSONArray("data_list")));
			apiResult.setData(popularList);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return apiResult;
	}

	/**
	 * 解析人气榜列表
	 */
	private static ArrayList<Popular> parsePopularList(JSONArray array) {

		ArrayList<Popular> list = new ArrayList<Popular>();
		// A missing array gives an empty list, so the page info is still returned.
		if (array == null) {
			return list;
		}

		int length = array.length();
		for (int i = 0; i < length; i++) {
			JSONObject json = array.optJSONObject(i);
			Popular popular = new Popular();
			// An element that is not an object still adds an empty Popular, keeping positions in
			// step with the array. For example, three entries with the second invalid give three
			// items.
			if(json!=null) 
			{
				popular.setUser(JsonMapper.parseUserInfo(json.optJSONObject("user")));
				popular.setAlbum(JsonMapper.parseAlbum(json.optJSONObject("album")));
				// The track is read from the content key.
				popular.setTrack(JsonMapper.parseTrack(json.optJSONObject("content")));
			}
			list.add(popular);
		}
		return list;
	}
}
