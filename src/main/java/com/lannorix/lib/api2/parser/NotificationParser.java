/*
 * Turns the message home response into an ApiResult whose data is a MessageHome. The MessageHome
 * holds the unread counts from data.nums and three paged lists: replies, own comments and system
 * messages. Each list is built by JsonMapper.parsePageInfo and then filled from its data_list.
 * Code and message are set first, so they stay when later parsing throws. A JSONException or
 * NullPointerException is printed, and the result is returned without data.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.MessageHome;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SystemMessage;
import com.lannorix.lib.api2.model.UserComment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 我的消息
 */
public final class NotificationParser implements StringResolver {

	@Override
	public final ApiResult resolve(String rawData) {

		ApiResult result;
		ResultList<SystemMessage> systemMessageList = null;
		ResultList<UserComment> replyList = null;
		ResultList<UserComment> myCommentList = null;
		result = new ApiResult();
		try {
			JSONObject json = new JSONObject(rawData);
			// A missing error_code becomes -1.
			result.setCode(json.optInt("error_code", -1));
			result.setMessage(json.optString("error_msg"));

			JSONObject dataObject = json.optJSONObject("data");

			MessageHome messageHome = new MessageHome();
			// Without a data object the MessageHome stays empty, but it is still set as the
			// result's data.
			if (dataObject != null) {
				JSONObject numObject = dataObject.optJSONObject("nums");
				if (numObject != null) {
					// The reply count is read from the key replay_unread; an absent count reads as
					// 0.
					messageHome.setReplyUnRead(numObject
							.optInt("replay_unread"));
					messageHome.setSystemUnRead(numObject
							.optInt("system_unread"));
				}
				JSONObject commentList = dataObject.optJSONObject("reply_list");
				if (commentList != null) {
					// The page info is parsed first so the list carries its paging fields before
					// the items are appended.
					replyList = JsonMapper.parsePageInfo(commentList
							.optJSONObject("page"));
					replyList.addAll(JsonMapper
							.parseUserCommentList(commentList
									.optJSONArray("data_list")));
				}

				JSONObject myCommentObject = dataObject
						.optJSONObject("comment_list");

				if (myCommentObject != null) {
					myCommentList = JsonMapper.parsePageInfo(myCommentObject
							.optJSONObject("page"));
					myCommentList.addAll(JsonMapper
							.parseUserCommentList(myCommentObject
									.optJSONArray("data_list")));
				}

				JSONObject systemMessageObject = dataObject
						.optJSONObject("system_message_list");

				if (systemMessageObject != null) {
					systemMessageList = JsonMapper
							.parsePageInfo(systemMessageObject
									.optJSONObject("page"));
					systemMessageList
							.addAll(SystemMessageParser
									.parseMessageList(systemMessageObject
											.optJSONArray("data_list")));
				}

				// A list whose section is absent stays null here rather than empty.
				messageHome.setReplyList(replyList);
				messageHome.setMyCommentList(myCommentList);
				messageHome.setSystemMessageList(systemMessageList);
			}

			result.setData(messageHome);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return result;
	}
}
