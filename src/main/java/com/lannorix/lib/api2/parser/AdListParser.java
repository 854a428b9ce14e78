/*
 * Parses an ad-list response into an ApiResult whose data is a List of AdInfo, each built by Gson
 * from the re-serialised elements of data.data_list. The code and message are read first, and any
 * exception during parsing sets the code to -1 while keeping the message already read.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

public final class AdListParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult retObject = new ApiResult();
		try {

			JSONObject jsonObject = new JSONObject(json);
			// An absent error_code defaults to -1, so a response without a code reads as failure.
			retObject.setCode(jsonObject.optInt("error_code", -1));
			retObject.setMessage(jsonObject.optString("error_msg", ""));

			Gson cjp = new Gson();
			JSONArray jsonArray = jsonObject.getJSONObject("data").optJSONArray("data_list");
			List<AdInfo> list = new ArrayList<AdInfo>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(cjp.fromJson(jsonArray.getJSONObject(i).toString(), AdInfo.class));
				}
			}
			retObject.setData(list);
		} catch (Exception e) {
			e.printStackTrace();
			retObject.setCode(-1);
		}
		

		return retObject;
	}
	
}
