/*
 * Parses system-message responses into SystemMessage objects, each pairing publisher info with
 * message info. resolve builds a paged ResultList from data.page and fills it through
 * parseMessageArray. parseMessageList is a public variant for arrays whose message body sits under
 * a content key. Both share parseUserInfo and parseMessageInfo, which return empty objects for
 * missing nodes, and parseMessageInfo attaches a typed jump target taken from the remark node.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SystemMessage;
import com.lannorix.lib.api2.model.SystemMessageInfo;
import com.lannorix.lib.api2.model.SystemUserInfo;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SystemMessageParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult result = new ApiResult();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.setCode(jsonObject.optInt("error_code", -1));
			result.setMessage(jsonObject.optString("error_msg"));
			jsonObject = jsonObject.optJSONObject("data");
			ResultList<SystemMessage> systemMessageList = JsonMapper.parsePageInfo( jsonObject.optJSONObject("page"));
			systemMessageList.addAll(parseMessageArray(jsonObject.optJSONArray("data_list")));
			result.setData(systemMessageList);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads message fields from each array element itself, and returns an empty list for a null
	 * array so resolve has a list to add.
	 */
	private static ArrayList<SystemMessage> parseMessageArray(JSONArray jsonArray) {
		if (jsonArray == null )
			return new ArrayList<SystemMessage>();
		SystemMessage systemMessage;
		ArrayList<SystemMessage> systemMessageList = new ArrayList<SystemMessage>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// A non-object element yields null here, so the publisher lookup throws
			// NullPointerException, which resolve catches and prints.
			JSONObject object = jsonArray.optJSONObject(i);
			systemMessage = new SystemMessage();
			systemMessage.setSystemUser(parseUserInfo(object.optJSONObject("publisher")));
			systemMessage.setSystemMessage(parseMessageInfo(jsonArray.optJSONObject(i)));
			systemMessageList.add(systemMessage);
		}
		return systemMessageList;
	}
	
	/**
	 * Unlike parseMessageArray, takes the message fields from each element's content object, and
	 * returns null rather than an empty list for a null array.
	 */
	public static ArrayList<SystemMessage> parseMessageList(JSONArray jsonArray) {
		if (jsonArray == null) {
			return null;
		}
		SystemMessage systemMessage;
		ArrayList<SystemMessage> systemMessageList = new ArrayList<SystemMessage>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.optJSONObject(i);
			systemMessage = new SystemMessage();
			systemMessage.setSystemUser(parseUserInfo(object.optJSONObject("publisher")));
			systemMessage.setSystemMessage(parseMessageInfo(jsonArray.optJSONObject(i).optJSONObject("content")));
			systemMessageList.add(systemMessage);
		}
		return systemMessageList;
	}
	
	/**
	 * Returns an empty SystemUserInfo when there is no publisher, so a null user is never stored.
	 */
	private static SystemUserInfo parseUserInfo(JSONObject jsonObject) {
		SystemUserInfo systemUserInfo = new SystemUserInfo();
		if (jsonObject != null) {
			systemUserInfo.setName(jsonObject.optString("name"));
			systemUserInfo.setImageUrl(jsonObject.optString("image_url"));
		}
		return systemUserInfo;
	}

	/**
	 * When the node is null, the returned object has none of its fields set here.
	 */
	private static SystemMessageInfo parseMessageInfo(JSONObject jsonObject) {
		SystemMessageInfo systemMessageInfo = new SystemMessageInfo();
		if (jsonObject != null){
			systemMessageInfo.setId(jsonObject.optLong("id"));
			systemMessageInfo.setContent(jsonObject.optString("content"));
			systemMessageInfo.setTitle(jsonObject.optString("title"));
			systemMessageInfo.setType(jsonObject.optInt("type"));
			// has_read is true only for the value 1.
			systemMessageInfo.setHasRead(jsonObject.optInt("has_read") == 1 ? true : false);
			systemMessageInfo.setCreated(jsonObject.optString("created"));
			systemMessageInfo.setCreated_at(jsonObject.optLong("created_at"));
			JSONObject remarkObject = jsonObject.optJSONObject("remark");
			if ( remarkObject != null) {
				// The switch keys on the message's type, while remark only supplies ids or
				// redirect strings. For example, type 4 with remark {id, album_id} yields a Topic
				// holding both, and any type other than 2 to 7 leaves the data unset.
				switch (jsonObject.optInt("type")) {
				// 跳转单个节目
				case 2:
					Track track = new Track();
					track.setId(remarkObject.optInt("id"));
					systemMessageInfo.setData(track);
					break;
				// 跳转专辑
				case 3:
					Album album = new Album();
					album.setId(remarkObject.optInt("id"));
					systemMessageInfo.setData(album);
					break;
				// 跳转话题
				case 4:
					Topic topic = new Topic();
					topic.setId(remarkObject.optInt("id"));
					topic.setAlbumId(remarkObject.optInt("album_id"));
					systemMessageInfo.setData(topic);
					break;
				// 跳转用户
				case 5:
					Podcaster podcaster = new Podcaster();
					podcaster.setId(remarkObject.optInt("id"));
					systemMessageInfo.setData(podcaster);
					break;
				// 跳转H5 内部链接
				case 6:
					systemMessageInfo.setData(remarkObject.optString("inner_redirect"));
					break;
					// 跳转H5 外部链接
				case 7:
					systemMessageInfo.setData(remarkObject.optString("outer_redirect"));
					break;	
				}
			}
		}

		return systemMessageInfo;
	}
}
