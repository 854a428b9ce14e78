/*
 * Builds an ApiResponse from a JSON response object by copying error_code and error_msg, then
 * decoding the data field as one value of the target class or as a list of them. Gson uses one
 * adapter for both boxed and primitive booleans. A null or Void target skips data decoding.
 */
package com.lannorix.lib.api2.reconstruct;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lannorix.lib.api2.TypeAdapters.BooleanTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Api响应结果的通用解析器
 */
final class ResponseParser<T> {
    private final Class<T> type;
    private final Gson gson;

    public ResponseParser(Class<T> type) {
        this.type = type;


        BooleanTypeAdapter booleanAdapter = new BooleanTypeAdapter();
        this.gson = new GsonBuilder()
                .registerTypeAdapter(Boolean.class, booleanAdapter)
                .registerTypeAdapter(boolean.class, booleanAdapter)
                .create();
    }

    /**
     * 将响应结果解析为ApiResponse,数据段为单个对象
     *
     * @param jsonObject JSON格式响应结果
     * @return ApiResponse
     */
    @SuppressWarnings("unchecked")
    public final ApiResponse<T> parseObject(JSONObject jsonObject) {
        ApiResponse<T> response = new ApiResponse<T>();
        // optInt gives 0 when error_code is absent, so such a response counts as success.
        response.setErrorCode(jsonObject.optInt("error_code"));
        response.setErrorMsg(jsonObject.optString("error_msg"));
        if (type == null || type.equals(Void.class))
            return response;
        if (String.class.equals(type)) {
            // String and JSONObject targets skip Gson: a missing data key gives an empty string or
            // null.
            response.setData((T)jsonObject.optString("data"));
        } else if (JSONObject.class.equals(type)) {
            response.setData((T)jsonObject.optJSONObject("data"));
        } else {
            try {
                // A decode failure is logged and leaves data null while keeping the server's code,
                // so a success can carry null data.
                response.setData(gson.fromJson(jsonObject.optString("data"), type));
            } catch (Exception e) {
                Log.e("jsonException", e.getMessage());
            }
        }
        return response;

    }

    /**
     * 将响应结果解析为ApiResponse,数据段为列表
     *
     * @param jsonObject JSON格式响应结果
     * @return ApiResponse
     */
    public final ApiResponse<List<T>> parseArray(JSONObject jsonObject) {
        ApiResponse<List<T>> response = new ApiResponse<List<T>>();
        response.setErrorCode(jsonObject.optInt("error_code"));
        response.setErrorMsg(jsonObject.optString("error_msg"));
        if (type == null || type.equals(Void.class))
            return response;

        // Data may be a bare array or an object holding the array under data_list; any other shape
        // leaves data null.
        Object obj = jsonObject.opt("data");
        JSONArray arr = null;
        if (obj != null) {
            if (obj instanceof JSONArray) {
                arr = (JSONArray) obj;
            } else if (obj instanceof JSONObject) {
                arr = ((JSONObject) obj).optJSONArray("data_list");
            }
        }
        // An empty or absent array leaves data null rather than an empty list. Elements that fail
        // to decode are skipped, so the list can be shorter than the array.
        if (arr != null && arr.length() > 0) {
            List<T> list = new ArrayList<T>();
            for (int i = 0; i < arr.length(); i++) {
                try {
                    T data = gson.fromJson(arr.optString(i), type);
                    list.add(data);
                } catch (Exception e) {
                    Log.d("jsonException", e.getMessage());
                }
            }
            response.setData(list);
        }
        return response;
    }

}
