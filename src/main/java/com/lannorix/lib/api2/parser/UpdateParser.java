/*
 * Parses an update-check response into an Update holding the notice type, description, install
 * address and version from data, and stores it as the result data.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Update;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult result = new ApiResult();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.setCode(jsonObject.optInt("error_code", -1));
			result.setMessage(jsonObject.optString("error_msg"));
			jsonObject = jsonObject.optJSONObject("data");
			Update update = new Update();
			// A missing data node still yields an Update as data, with none of its fields set
			// here.
			if (jsonObject != null) {
				update.setNoticeType(jsonObject.optInt("upgrade_type"));
				update.setContent(jsonObject.optString("describe"));
				update.setInstallURL(jsonObject.optString("install_address"));
				update.setVersion(jsonObject.optString("version"));
			}
			result.setData(update);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return result;
	}

}
