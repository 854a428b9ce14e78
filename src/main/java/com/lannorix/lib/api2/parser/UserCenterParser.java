/*
 * Parses a user-center response into a UserCenter holding five message counters from data.message
 * and the user from data.user. resolve copies the code and message, then parseUserCenter builds
 * the object and hands each counter to parseMessageCounter. Exceptions are only printed.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.UserCenter;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserCenterParser implements StringResolver {
    @Override
    public final ApiResult resolve(String json) {
        ApiResult retObject = new ApiResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            retObject.setCode(jsonObject.optInt("error_code", -1));
            retObject.setMessage(jsonObject.optString("error_msg"));
            retObject.setData(parseUserCenter(jsonObject.optJSONObject("data")));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return retObject;
    }

    private static UserCenter parseUserCenter(JSONObject json) {
        // Without a data node the result data is null rather than an empty UserCenter.
        if (json == null)
            return null;
        UserCenter userCenter = new UserCenter();
        JSONObject message = json.optJSONObject("message");
        // Using an empty object when message is absent still lets all five counters be built, each
        // with none of its fields set.
        if (message == null) message = new JSONObject();
        userCenter.setSubscribe(parseMessageCounter(message.optJSONObject("subscribe")));
        // The follow node feeds the concern counter.
        userCenter.setConcern(parseMessageCounter(message.optJSONObject("follow")));
        userCenter.setLike(parseMessageCounter(message.optJSONObject("like")));
        userCenter.setNotify(parseMessageCounter(message.optJSONObject("notify")));
        userCenter.setDownload(parseMessageCounter(message.optJSONObject("download")));

        userCenter.setUser(JsonMapper.parseUserInfo(json.optJSONObject("user")));
        return userCenter;
    }

    /**
     * Returns a counter even for a null node. When the node is present, a missing update_num or
     * num reads as 0 and a missing red_mark as false.
     */
    private static UserCenter.Message parseMessageCounter(JSONObject json) {
        UserCenter.Message messageCounter = new UserCenter.Message();
        if (json != null) {
            messageCounter.setUpdateNum(json.optInt("update_num"));
            messageCounter.setNum(json.optInt("num"));
            messageCounter.setRed_mark(json.optBoolean("red_mark"));
        }
        return messageCounter;
    }
}
