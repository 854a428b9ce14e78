/*
 * Runs one HTTP request off the caller's thread and reports it through a RequestCallback, with
 * optional cache and bundled-asset results along the way. Callers set the request with setRequest
 * or setRequestParams and add any optional settings, then call execute3. Execution begins in
 * doInBackground, which calls executeRequest. Early results from the cache or the asset file
 * travel as TaskResult progress items to onProgressUpdate, and the final ApiResult goes to
 * onPostExecute. When a GET gets no content and the "showFlag" preference is on, executeRequest
 * rewrites the host in url and calls itself again, up to degradeLevel times.
 */
package com.lannorix.lib.api2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.SharedExecutor;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class HttpTask extends BackgroundTask {

    private Context appContext;
    private String url = "";
    private Map<String, String> params = null;
    private Map<String, File> files = null;
    /**
     * A value of 1 selects the POST branch of executeRequest; any other value takes the GET
     * branch.
     */
    private int requestType = 0;
    private Boolean useCache = false;
    private Boolean saveCache = false;
    private String fallbackUrl = "";
    private StringResolver parser;
    private RequestCallback listener;
    /**
     * Starts at 1, which matches neither degradeMode nor fallbackMode, so the first attempt leaves
     * url unchanged.
     */
    private int networkMode = 1;
    private final int degradeMode = 2;
    private final int fallbackMode = 3;
    private SharedPreferences prefs;
    /**
     * These three hosts are passed as regex patterns to replaceAll, so each '.' in them matches
     * any character.
     */
    private String primaryHost = "/api.primary.example";
    private String backupHost = "/api.backup.example";
    private String fallbackHost = "/192.168.168.168";
    /**
     * Retry budget for degraded GETs, used up by one per retry. From 8, the retries at levels 8 to
     * 4 use degradeMode and those at levels 3 to 1 use fallbackMode, which is eight retries in
     * all. At 0 no retry is made.
     */
    private int degradeLevel = 8;
    private boolean degradeEnabled = false;
    /**
     * When true, buildCommonParams adds only mobile_key.
     */
    private boolean skipCommonParams = false;
    String tag = "";
    private ApiConfig config;

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result0) {
        // The listener gets onResponse for code 0 and onFailure for any other code, then onFinish
        // in both cases.
        final ApiResult result = (ApiResult) result0;
        super.onPostExecute(result);
        if (listener != null) {
            if (result.getCode() == 0) {
                listener.onResponse(result);
            } else {
                this.listener.onFailure(result);
            }
            this.listener.onFinish(result);
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] progress) {
        // publishProgress always sends a one-element array, so only index 0 is read.
        HttpTask.TaskResult[] taskresult = (HttpTask.TaskResult[]) progress;
        super.onProgressUpdate(taskresult);
        TaskResult task = taskresult[0];
        ApiResult result = task.result;
        if (listener != null && result != null) {
            if (result.getCode() == 0) {
                // Type 2 means the bundled asset result and calls onStart; type 1 means the cache
                // hit and calls onSuccess.
                if (task.type == 2) {
                    listener.onStart(result);
                } else {
                    if (task.type == 1) {
                        listener.onSuccess(result);
                    }
                }
            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] netWorkStatParams) {
        // networkMode is never changed here, so the first pass always uses url as set.
        return executeRequest(networkMode);
    }

    public HttpTask(Context paramContext, ApiConfig config) {
        if (paramContext != null) {
            this.appContext = paramContext.getApplicationContext();
        }
        this.config = config;
    }

    private synchronized ApiResult executeRequest(int i) {
        ApiResult result = null;
        // With no context there are no preferences, cache or assets to use, so the request fails
        // at once.
        if (this.appContext == null) {
            result = new ApiResult("网络请求失败");
            return result;
        }

        // The flag is read again on every call, including the recursive degraded retries.
        prefs = this.appContext.getSharedPreferences("degrade", Context.MODE_PRIVATE);
        degradeEnabled = prefs.getBoolean("showFlag", false);
        // The rewrite assigns to the url field itself, so later retries start from the already
        // rewritten URL.
        if (degradeMode == i) {
            if (!TextUtils.isEmpty(url)) {
                url = url.replaceAll(primaryHost, backupHost);
            }
        } else if (fallbackMode == i) {
            if (!TextUtils.isEmpty(url)) {
                url = url.replaceAll(backupHost, fallbackHost);
            }
        }

        if (1 == this.requestType && !TextUtils.isEmpty(url)) {
            // POST 请求，可附带文件
            String content = "";
            if (params != null) {
                // The common params go into the caller's own map and overwrite any same-named
                // keys, the reverse of buildUrl's order for GET.
                params.putAll(buildCommonParams(appContext));
            }
            try {
                // A failed POST is retried once after an IOException. If the retry also throws, or
                // any other Throwable occurs, the failure result is returned, and POST never
                // degrades.
                content = HttpUtil.httpPost(url, params, files, config);
            } catch (IOException e) {
                try {
                    content = HttpUtil.httpPost(url, params, files, config);
                } catch (IOException e1) {
                    if (!TextUtils.isEmpty(content) && parser != null) {
                        result = parser.resolve(content);
                        return result;
                    }
                    result = new ApiResult("网络请求失败");
                    return result;
                } catch (Throwable ee) {
                    if (!TextUtils.isEmpty(content) && parser != null) {
                        result = parser.resolve(content);
                        return result;
                    }
                    result = new ApiResult("网络请求失败");
                    return result;
                }
            } catch (Throwable e) {
                if (!TextUtils.isEmpty(content) && parser != null) {
                    result = parser.resolve(content);
                    return result;
                }
                result = new ApiResult("网络请求失败");
                return result;
            }
            if (!TextUtils.isEmpty(content) && parser != null) {
                result = parser.resolve(content);
            } else {
                result = new ApiResult("网络请求失败");
            }
        } else {
            String urlString = buildUrl(appContext, url, params);
            // A cached result with code 0 is published as type 1 and kept in result, which skips
            // the asset fallback below.
            if (useCache) {
                String content = "";
                try {
                    content = HttpUtil.cacheGet(appContext, urlString);
                } catch (IOException e) {
                }
                if (parser != null) {
                    if (!TextUtils.isEmpty(content)) {
                        result = parser.resolve(content);
                        if (result.getCode() == 0) {
                            publishProgress(new TaskResult[]{new TaskResult(1, result)});
                        }
                    }
                }
            }
            // The asset file is read only when there was no cached result or it had a nonzero
            // code. Its result is published as type 2 but is not kept as the task's result.
            if (!TextUtils.isEmpty(fallbackUrl) && (result == null || result.getCode() != 0)) {

                String fallbackContent = "";
                try {
                    fallbackContent = HttpUtil.assetGet(appContext, fallbackUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (parser != null) {
                    if (!TextUtils.isEmpty(fallbackContent)) {
                        ApiResult fallbackResult = parser.resolve(fallbackContent);
                        if (fallbackResult.getCode() == 0) {
                            publishProgress(new TaskResult[]{new TaskResult(2, fallbackResult)});
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(url)) {
                String getContent = "";
                try {
                    // One retry after an IOException. If both attempts fail, getContent stays
                    // empty, which leads to the degrade branch.
                    getContent = HttpUtil.httpGet(urlString, config);
                } catch (IOException e) {
                    try {
                        getContent = HttpUtil.httpGet(urlString, config);
                    } catch (IOException e1) {
                        getContent = "";
                    }
                }
                if (!TextUtils.isEmpty(getContent)) {
                    if (parser != null) {
                        // Any parsed response is returned whatever its code, but it is written to
                        // the cache only when its code is 0 and saveCache is set.
                        result = parser.resolve(getContent);
                        if (result.getCode() == 0) {
                            if (saveCache) {
                                try {
                                    HttpUtil.cachePut(this.appContext, urlString, getContent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return result;
                    }
                } else if (getContent != null && getContent.equals("")) {
                    // 网络请求失败情况下降级
                    if (degradeEnabled) {
                        // Example: with degradeLevel at 7, this branch lowers it to 6 and retries
                        // with primaryHost replaced by backupHost.
                        if (degradeLevel <= 8 && degradeLevel > 6) {
                            degradeLevel--;
                            return executeRequest(degradeMode);
                        } else if (3 < degradeLevel && degradeLevel <= 6) {
                            degradeLevel--;
                            return executeRequest(degradeMode);
                        } else if (0 < degradeLevel && degradeLevel <= 3) {
                            degradeLevel--;
                            return executeRequest(fallbackMode);
                        }
                    }
                }
            }
            // Reached when url is empty, when content arrived but no parser was set, or when
            // degrading is off or its budget is spent.
            result = new ApiResult("网络请求失败");
        }
        return result;
    }

    public final HttpTask setUseCache(boolean paramBoolean) {
        this.useCache = Boolean.valueOf(paramBoolean);
        return this;
    }

    /**
     * 设置是否备份该次请求的结果
     */
    public final HttpTask setSaveCache(boolean paramBoolean) {
        this.saveCache = Boolean.valueOf(paramBoolean);
        return this;
    }

    public final HttpTask setFallbackUrl(String paramString) {
        this.fallbackUrl = paramString;
        return this;
    }

    public final HttpTask setParser(StringResolver resolver) {
        this.parser = resolver;
        return this;
    }

    /**
     * A mode of 1 means POST. A null params is replaced with an empty map so that the POST branch
     * can merge common params into it.
     */
    public final HttpTask setRequest(String url, Map<String, String> params, Map<String, File> files, int mode) {
        this.url = url;
        this.params = params;
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        this.files = files;
        this.requestType = mode;
        return this;
    }

    public final HttpTask setRequestParams(String http, Map<String, String> params) {
        return setRequest(http, params, null, 0);
    }

    /**
     * The listener must be stored before the task starts, because both callback methods read it.
     */
    public final void execute3(RequestCallback listener) {
        this.listener = listener;
        executeOnExecutor(SharedExecutor.getExecutor(), new Void[0]);
    }

    protected String buildUrl(Context context, String url, Map<String, String> params) {
        // 通用参数
        Map<String, String> allParams = buildCommonParams(context);
        if (params != null) {
            allParams.putAll(params);
        }
        StringBuilder r = new StringBuilder(url);
        if (r.indexOf("?") < 0) {
            r.append('?');
        }
        for (Map.Entry<String, String> entry : allParams.entrySet()) {
            r.append('&');
            r.append(entry.getKey());
            r.append('=');
            if (entry.getValue() != null) {
                try {
                    r.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    r.append(entry.getValue());
                }
            }
        }
        String builtUrl = r.toString().replace("?&", "?");
        return builtUrl;
    }

    /**
     * Returns a new map on each call. The device and app fields are added only when a context is
     * given. Entries from config.getExtraParams are added last and override earlier keys.
     */
    protected final Map<String, String> buildCommonParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        final String mobileKey = config.getMobileKey();
        if (!FormatUtils.isBlank(mobileKey)) {
            params.put("mobile_key", mobileKey);
        }
        if (!skipCommonParams) {
            if (context != null) {
                context = context.getApplicationContext();
                params.put("user_key", config.getUserToken());
                params.put("platform", "android");
                params.put("version", DeviceInfo.getShortVersionName(context));
                params.put("device_key", DeviceInfo.getDeviceKey(context));
                params.put("package", context.getPackageName());
                params.put("source", config.getProductCode());
                params.put("latitude", DeviceInfo.getLatitude(context.getApplicationContext()));// 纬度
                params.put("longitude", DeviceInfo.getLongitude(context.getApplicationContext()));// 经度
            }
            Map<String, String> extraParams = config.getExtraParams();
            if (extraParams != null) {
                params.putAll(extraParams);
            }
        }
        return params;
    }

    /**
     * Carries one progress item from executeRequest. Its type picks the listener callback in
     * onProgressUpdate.
     */
    public static final class TaskResult {
        int type; // 1--缓存 2--本地文件
        ApiResult result;

        public TaskResult(int type, ApiResult result) {
            this.type = type;
            this.result = result;
        }
    }
}
