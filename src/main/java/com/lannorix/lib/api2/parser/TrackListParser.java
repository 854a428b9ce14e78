/*
 * Parses a track-list response into a ResultList of Track: the list is created from data.page and
 * filled with tracks from data.data_list, parsed with a null album argument. Exceptions are
 * printed and swallowed, so a missing data node leaves the result with code and message but no
 * data. An absent code reads as -1.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackListParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult result = new ApiResult();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.setCode(jsonObject.optInt("error_code", -1));
			result.setMessage(jsonObject.optString("error_msg"));
			
			jsonObject = jsonObject.optJSONObject("data");
			ResultList<Track> trackList = JsonMapper.parsePageInfo(jsonObject.optJSONObject("page"));
			JSONArray jsonArray = jsonObject.optJSONArray("data_list");
			List<Track> list = JsonMapper.parseTrackList(jsonArray, null);
			trackList.addAll(list);
			result.setData(trackList);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return result;
	}

}
