/*
 * Parses a track-detail response into a TrackInfo combining the track from data.content, the
 * podcaster from data.podcast, the album from data.album and an optional page of latest comments.
 * Failures are printed and swallowed, leaving the code and message already read.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.TrackInfo;
import com.lannorix.lib.api2.model.UserComment;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackInfoParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult result = new ApiResult();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.setCode(jsonObject.optInt("error_code", -1));
			result.setMessage(jsonObject.optString("error_msg"));
			TrackInfo trackInfo = new TrackInfo();
			// getJSONObject throws JSONException when data is missing, so the result then carries
			// no TrackInfo.
			jsonObject = jsonObject.getJSONObject("data");
			
			trackInfo.setTrack(JsonMapper.parseTrack(jsonObject.optJSONObject("content")));
			trackInfo.setPodcaster(JsonMapper.parsePodcaster(jsonObject.optJSONObject("podcast")));
			trackInfo.setAlbum(JsonMapper.parseAlbum(jsonObject.optJSONObject("album")));
			JSONObject commentObject = jsonObject.optJSONObject("latest_comments");
			// Without latest_comments the comment list is left unset; with it, total_num is
			// applied only when a page node exists.
			if ( commentObject != null) {
				JSONObject pageObject = commentObject.optJSONObject("page");
				ResultList<UserComment> commentList = JsonMapper.parsePageInfo(
						pageObject);
				if (pageObject != null)
					commentList.setTotalCount(pageObject.optInt("total_num"));
				commentList.addAll(JsonMapper.parseUserCommentList(
						commentObject.optJSONArray("data_list")));
				trackInfo.setCommentList(commentList);
			}
			result.setData(trackInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return result;
	}
}
