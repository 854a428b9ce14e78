/*
 * Maps each element of the "data" array to an AlbumContentRankEntityList by giving its JSON text
 * to Gson, and returns the list as data. A missing "data" gives an empty list.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析排行榜（优秀专辑榜、节目热度榜、订阅专辑榜）：data 为条目数组，每项含 album、content、user
 */
public final class RankListParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult retObject = new ApiResult();
		try {
			JSONObject jsonObject = new JSONObject(json);
			retObject.setCode(jsonObject.optInt("error_code", -1));
			retObject.setMessage(jsonObject.optString("error_msg", ""));

			Gson cjp = new Gson();
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			ArrayList<AlbumContentRankEntityList> list = new ArrayList<AlbumContentRankEntityList>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(cjp.fromJson(jsonArray.getJSONObject(i).toString(), AlbumContentRankEntityList.class));
				}
			}
			retObject.setData(list);
		} catch (Exception e) {
			e.printStackTrace();
			// One bad element discards the whole list, because setData is never reached, and the
			// code read earlier is replaced by -1.
			retObject.setCode(-1);
		}

		return retObject;
	}

}
