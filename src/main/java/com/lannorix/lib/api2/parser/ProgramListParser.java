/*
 * Parses a paged album list for one category into an ApiResult whose data is a Category holding
 * that list. Paging comes from data.page through JsonMapper.parsePageInfo, albums from
 * data.data_list through parseAlbumList, and the category's id and title from data.category.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.ResultList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析节目列表数据
 */
public final class ProgramListParser implements StringResolver {

	@Override
	public ApiResult resolve(String source) {
		ApiResult result = new ApiResult();
		try {
			JSONObject json = new JSONObject(source);
			result.setCode(json.optInt("error_code", -1));
			result.setMessage(json.optString("error_msg"));
			
			// 解析专辑数据
			json = json.optJSONObject("data");
			// A missing data object makes json null here, so the NullPointerException is caught
			// below and only code and message are kept.
			ResultList<Program> list = JsonMapper.parsePageInfo(json.optJSONObject("page"));
			// category must be present: a null categoryJson throws NullPointerException on the
			// next line, which is caught below, so data stays unset.
			JSONObject categoryJson = json.optJSONObject("category");
			Category category = new Category();
			category.setId(categoryJson.optInt("id"));
			category.setTitle(categoryJson.optString("title"));
			list.addAll(JsonMapper.parseAlbumList(json.optJSONArray("data_list")));
			category.setProgramList(list);
			result.setData(category);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return result;
	}
}
