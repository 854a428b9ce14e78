/*
 * Runs one API call on a background executor and reports the outcome to a ResponseCallback. The
 * caller configures the task with request or requestWith plus the optional enableCache and
 * returnRawResponse, then calls execute4, which stores the listener and starts the task. For GET,
 * a cached body can be parsed first and passed on as progress; then the network request runs with
 * one retry. ResponseParser turns the JSON into an ApiResponse, and onPostExecute hands it to the
 * listener. Whether data is read as a list depends on the listener being an AbstractListCallback.
 */
package com.lannorix.lib.api2.reconstruct;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.lannorix.lib.api2.ApiConfig;
import com.lannorix.lib.api2.HttpUtil;
import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.SharedExecutor;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTask<T> extends BackgroundTask {
    private final ApiConfig session;
    private final ResponseParser<T> parser;
    private Context context;
    private ResponseCallback listener;

    /**
     * When true, buildCommonParams output is merged into the GET query string and into the POST
     * parameter map.
     */
    private boolean useCommonParams = true;

    private String url = "";
    private Map<String, String> params = null;
    private Map<String, File> files = null;
    /**
     * Any other value hits the default branch, so no request is made and the listener gets the -1
     * failure built in onPostExecute.
     */
    private int method = 0; // 0: GET, 1: POST
    private boolean cacheEnabled = false;
    private boolean returnRawJson = false;
    /**
     * The asset lookup in executeRequest runs only when this is non-empty.
     */
    private String cacheKey = null;

    /**
     * Status 1 marks data parsed from the HTTP cache and status 2 data from an asset;
     * onProgressUpdate forwards only status 1.
     */
    public static final class ProgressEvent {
        final int status;
        final Object payload;
        public ProgressEvent(int status, Object payload) { this.status = status; this.payload = payload; }
    }

    @Override protected final void onPreExecute() {
    }
    @Override protected final Object doInBackground(Object[] params) {
        return executeRequest();
    }
    @SuppressWarnings("unchecked")
    @Override protected final void onProgressUpdate(Object[] values) {
        // The cast holds because parseResponse always publishes a ProgressEvent array.
        ProgressEvent[] events = (ProgressEvent[]) values;
        super.onProgressUpdate(events);
        if (events != null && events.length > 0) {
            ProgressEvent event = events[0];
            if ((listener!=null) && (event != null) && (event.payload != null))
                switch (event.status) {
                case 1: // http cache result
                    ((ResponseCallback<T>) listener).onProgress((T) event.payload);
                    break;
                }
        }
    }
    @SuppressWarnings("unchecked")
    @Override protected final void onPostExecute(Object _response) {
        ApiResponse<T> response = (ApiResponse<T>) _response;
        // A null result comes from a GET with an empty URL, an unknown method, or a body that was
        // empty or could not be fetched. Replacing it means the listener always gets onError with
        // code -1 rather than nothing.
        if (response == null)
            response = new ApiResponse<T>("网络请求失败");
        if (listener != null) {
            // onResponse always runs before onSuccess or onError, although AbstractCallback makes
            // it a no-op.
            listener.onResponse(response);
            // Code 0 calls onSuccess even when data is null, for example when Gson failed to
            // decode it.
            if (response != null && response.getErrorCode() == 0)
                ((ResponseCallback<T>)listener).onSuccess(response.getData());
            else if (response != null)
                listener.onError(response.getErrorCode(), response.getErrorMsg());
        }
    }

    @SuppressWarnings("unchecked")
    public HttpTask(Context context, ApiConfig session, Class<? extends T> kard) {
        // Only the application context is kept. executeRequest needs a context, so a null one must
        // not reach execute4().
        if(context!=null){
            this.context = context.getApplicationContext();
        }
        this.session = session;
        // The unchecked cast lets a subclass token parse into the declared type T.
        this.parser = new ResponseParser<T>((Class<T>) kard);
    }

    public final HttpTask enableCache() { cacheEnabled = true; return this; }
    public final HttpTask returnRawResponse() { this.returnRawJson = true; return this; }
    /**
     * The caller's map is kept as is, not copied, so a POST adds the common parameters into it.
     * Files are reset, so a POST sends none.
     */
    public final HttpTask requestWith(String url, Map<String, String> params, int method) {
        this.url = url;
        this.params = params;
        if (this.params == null)
            this.params = new HashMap<String, String>();
        this.files = null;
        this.method = method;
        return this;
    }
    /**
     * A method value of 0 means GET.
     */
    public final HttpTask request(String url, Map<String, String> params) { return requestWith(url, params, 0); }

    public final void execute4(ResponseCallback listener) {
        this.listener = listener;
        executeOnExecutor(SharedExecutor.getExecutor(), new Void[0]);
    }

    private final ApiResponse executeRequest() {
        ApiResponse returnedResponse = null;
        String fullUrl = null;
        //处理GET请求时进行的预处理(主要是缓存)
        fullUrl = buildUrl(this.context, url, params);
        if (method == 0) {
            //检测是否使用http缓存结果
            if (cacheEnabled)
                try {
                    // The cached body is parsed with status 1 and published only if its error_code
                    // is 0. An IOException is logged and the network request still runs.
                    String cachedString = HttpUtil.cacheGet(this.context, fullUrl);
                    parseResponse(cachedString, 1, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            //检测是否使用asset缓存结果
            if (!TextUtils.isEmpty(cacheKey))
                try {
                    String assetString = HttpUtil.assetGet(this.context, cacheKey);
                    parseResponse(assetString, 2, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        //进行网络请求
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connected active network, the cache steps above still ran, but the result is a
        // -1 response with a fixed message.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            switch (method) {
            case 0: // GET
                if (!TextUtils.isEmpty(fullUrl)) {
                    String resultStr = null;
                    try {
                        // If both attempts throw, resultStr stays null, parseResponse returns null
                        // and onPostExecute reports the generic failure.
                        resultStr = HttpUtil.httpGet(fullUrl, session);
                    } catch (IOException e1) { //retry once
                        try {
                            resultStr = HttpUtil.httpGet(fullUrl, session);
                        } catch (IOException e) {
                        }
                    }
                    // With returnRawResponse set, fullUrl becomes the cache key, so a successful
                    // body is stored under the same key that enableCache reads.
                    returnedResponse = parseResponse(resultStr,
                            0, returnRawJson ? fullUrl : null);
                }
                break;
            case 1: // POST
                if (!TextUtils.isEmpty(url)) {
                    // Common values overwrite same-named caller entries here, the reverse of
                    // buildUrl. Example: a caller's platform=x is sent as platform=android.
                    if (params != null && useCommonParams)
                        params.putAll(buildCommonParams(context));
                    String resultStr = null;
                    try {
                        try {
                            resultStr = HttpUtil.httpPost(url, params, files, session);
                        } catch (IOException e1) { //retry once
                            try {
                                resultStr = HttpUtil.httpPost(url, params, files, session);
                            } catch (IOException e) {
                            }
                        }
                    } catch (Throwable e) {
                        // Any other Throwable yields a null response, and the break skips the
                        // second parse.
                        returnedResponse = parseResponse(null, 0, null);
                        break;
                    }
                    returnedResponse = parseResponse(resultStr, 0,
                    		null);
                }
                break;
            default:
                break;
            }
        } else {
            returnedResponse = new ApiResponse<T>();
            returnedResponse.setErrorCode(-1);
            returnedResponse.setErrorMsg("网络连接不可用");
        }
        return returnedResponse;
    }

    @SuppressWarnings("unchecked")
    private final ApiResponse parseResponse(String response, int callbackStatus, String httpCacheKey) {
        ApiResponse returnedResponse = null;
        // An empty or null body returns null without touching the listener or the cache.
        if (!TextUtils.isEmpty(response) && parser!=null) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                // The listener type decides how the data field is parsed, so a list callback with
                // an object-typed parser still gets a List.
                if (listener!=null && listener instanceof AbstractListCallback)
                    returnedResponse = parser.parseArray(jsonObj);
                else
                    returnedResponse = parser.parseObject(jsonObj);
            } catch (JSONException e) {
                // Malformed JSON yields the default -1 "Unknown error" response.
                if (listener!=null && listener instanceof AbstractListCallback)
                    returnedResponse = new ApiResponse<List<T>>((byte)0); //default
                else
                    returnedResponse = new ApiResponse<T>((byte)0); //default
            }
            // Only a successful parse publishes cached data and writes the HTTP cache. A cached
            // body with error_code 5 is neither shown nor rewritten.
            if (returnedResponse.getErrorCode() == 0) {
                if (callbackStatus > 0)
                    publishProgress(new ProgressEvent[]{new ProgressEvent(callbackStatus,
                            ((returnedResponse!=null)?returnedResponse.getData():null))});
                if (!TextUtils.isEmpty(httpCacheKey))
                    try {
                        HttpUtil.cachePut(this.context, httpCacheKey, response);
                    } catch (IOException e) {
                    }
            }
        }
        return returnedResponse;
    }


    // Utils

    private String buildUrl(Context context, String url, Map<String, String> params) {
        // For GET, caller params are applied after the common ones and so override them. Example:
        // platform=x in params is sent as platform=x.
        Map<String, String> commonParams = useCommonParams ? buildCommonParams(context) : new HashMap<String, String>();
        if (params != null)
            commonParams.putAll(params);

        StringBuilder sb = new StringBuilder(url);
        // For url "a" and {x:"1"} the builder yields "a?&x=1", and the final replace gives
        // "a?x=1". A url "a?k=v" gives "a?k=v&x=1".
        if (sb.indexOf("?") < 0)
            sb.append('?');
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            sb.append('&');
            sb.append(entry.getKey());
            sb.append('=');
            // Only values are UTF-8 encoded; keys are appended raw, and a null value leaves
            // "key=".
            if (entry.getValue() != null) {
                try {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(entry.getValue());
                }
            }
        }
        return sb.toString().replace("?&", "?");
    }

    private Map<String, String> buildCommonParams(Context context) {
        Map<String, String> data = new HashMap<String, String>();
        // mobile_key is added only when non-blank, while the other keys are added even if their
        // value is null.
        String mobileKey = session.getMobileKey();
        if (!FormatUtils.isBlank(mobileKey))
            data.put("mobile_key", mobileKey);
        data.put("user_key", session.getUserToken());
        data.put("platform", "android");
        String shortVersionName = DeviceInfo.getShortVersionName(context);
        data.put("version", shortVersionName);
        data.put("device_key", DeviceInfo.getDeviceKey(context));
        data.put("package", context.getPackageName());
        data.put("latitude", DeviceInfo.getLatitude(context.getApplicationContext()));
        data.put("longitude", DeviceInfo.getLongitude(context.getApplicationContext()));

        Map<String, String> headers = session.getExtraParams();
        if (headers != null) {
            // Session extra params are added last, so they override defaults such as platform or
            // version.
            data.putAll(headers);
        }
        return data;
    }
}
