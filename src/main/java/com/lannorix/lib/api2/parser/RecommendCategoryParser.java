package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.CategoryList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析分类数据
 */
public final class RecommendCategoryParser implements StringResolver {
    /**
     * A missing "data" throws NullPointerException, which is caught, leaving code and message set
     * but no data. A missing category array gives an empty list.
     */
    @Override
    public ApiResult resolve(String source) {
        ApiResult result = new ApiResult();
        try {
            JSONObject json = new JSONObject(source);
            result.setCode(json.optInt("error_code", -1));
            result.setMessage(json.optString("error_msg"));
            json = json.optJSONObject("data");
            CategoryList list = new CategoryList();
            list.setSubcribeCategoryList(JsonMapper.parseCategoryList(json
                    .optJSONArray("subscribed_categories")));
            list.setUnSubcribeCategoryList(JsonMapper
                    .parseCategoryList(json.optJSONArray("un_subscribed_categories")));
            list.setHotCategoryList(JsonMapper
                    .parseCategoryList(json.optJSONArray("hot_categories")));
            result.setData(list);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 转化为json字符串
     */
    public static String toJsonString(CategoryList list) {
        JSONObject json = new JSONObject();
        try {
            // The code is written as the string "0". optInt in resolve converts numeric strings,
            // so it reads back as 0.
            json.put("error_code", "0");
            json.put("error_msg", "success");
            JSONObject data = new JSONObject();
            JSONArray subcribe = JsonMapper.categoriesToJsonArray(list.getSubcribeCategoryList());
            JSONArray unsubcribe = JsonMapper.categoriesToJsonArray(list.getUnSubcribeCategoryList());
            data.put("subscribed_categories", subcribe);
            data.put("un_subscribed_categories", unsubcribe);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 获取分类列表
     *
     */
    public static final class Flat implements StringResolver {

	@Override
	public final ApiResult resolve(String rawData) {

		ApiResult result = new ApiResult();

		try {
			JSONObject json = new JSONObject(rawData);
			result.setCode(json.optInt("error_code", -1));
			result.setMessage(json.optString("error_msg", ""));
			// optJSONArray passes null when "data" is missing or not an array. How
			// parseCategoryList treats null then decides the result.
			result.setData(JsonMapper.parseCategoryList(json
					.optJSONArray("data")));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return result;
	}
}
}
