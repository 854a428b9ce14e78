/*
 * Builds an ApiResult whose data is a list of PodCastHotEntityList, one per element of the "data"
 * array. For each element, the podcast and content objects are turned back into text and bound by
 * Gson into PodCast and Content. Any exception is caught and forces the code to -1.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model2.Content;
import com.lannorix.lib.api2.model2.PodCast;
import com.lannorix.lib.api2.model2.PodCastHotEntityList;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析主播热度榜：data 为条目数组，每项含 podcast（主播）和 content（其热门节目）
 */
public final class PodcastRankParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult retObject = new ApiResult();
		try {
			JSONObject jsonObject = new JSONObject(json);
			retObject.setCode(jsonObject.optInt("error_code", -1));
			retObject.setMessage(jsonObject.optString("error_msg", ""));

			Gson cjp = new Gson();
			// A missing "data" skips the loop and yields an empty list.
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			ArrayList<PodCastHotEntityList> list = new ArrayList<PodCastHotEntityList>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object element throws JSONException, so setData below is never reached
					// and data stays unset.
					JSONObject item = jsonArray.getJSONObject(i);
					PodCastHotEntityList entity = new PodCastHotEntityList();
					JSONObject podcast = item.optJSONObject("podcast");
					// An entry missing either part is still added, with that part left unset.
					if (podcast != null) {
						entity.setPodCast(cjp.fromJson(podcast.toString(), PodCast.class));
					}
					JSONObject content = item.optJSONObject("content");
					if (content != null) {
						entity.setContent(cjp.fromJson(content.toString(), Content.class));
					}
					list.add(entity);
				}
			}
			retObject.setData(list);
		} catch (Exception e) {
			e.printStackTrace();
			// This replaces any error_code read earlier, while the message already read is kept.
			retObject.setCode(-1);
		}

		return retObject;
	}

}
