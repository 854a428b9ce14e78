/*
 * Sends multipart POST and plain GET requests and returns each response body as a string,
 * unzipping gzip bodies and picking the charset from Content-Type. Both request methods catch
 * their own failures and return an empty string instead. Bundled asset files are read the same
 * way. Cached strings are stored and read through one shared ApiRequest disk cache, which
 * getDiskCache opens lazily under a lock and reopens once it is closed.
 */
package com.lannorix.lib.api2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lannorix.lib.api2.image.ApiRequest;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.HttpClient;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public final class HttpUtil {
    /**
     * Shared by cacheGet and cachePut. It is set only in getDiskCache, which replaces it when it
     * is null or closed.
     */
    private static ApiRequest diskCache = null;

    /**
     * Returns the body only for a 2xx status. Any other status, or any exception during the
     * exchange, yields the empty string.
     */
    public static String httpPost(final String url, final Map<String, String> postData, Map<String, File> fileData, final ApiConfig config)
            throws IOException {
        if(ApiClient.isEnabled()) Log.d("API", "http post start : " + url);

        String json = "";
        // A new client is created for every call and closed in the finally block, so no connection
        // state is kept between requests.
        HttpClient httpClient = HttpClient.create(config.getUserAgent());
        HttpClientParams.setRedirecting(httpClient.getParams(), true);
        HttpPost httpPost = new HttpPost(url);
        MultipartEntity entity = new MultipartEntity();

        if(postData!=null) {
            for (String key : postData.keySet()) {
                try {
                    // String.valueOf turns a null map value into the text "null". Fields use the
                    // platform default charset.
                    entity.addPart(key, new StringBody(String.valueOf(postData.get(key)), Charset.defaultCharset()));
                    if(ApiClient.isEnabled()) Log.d("API", " robin  name    " + key + "va  " + String.valueOf(postData.get(key)));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        if(fileData!=null) {
            for (String key : fileData.keySet()) {
                File value = fileData.get(key);
                // Null entries and files that do not exist on disk are skipped without notice.
                if (value != null && value.exists()) entity.addPart(key, new FileBody(value));
            }
        }
        try {
            httpPost.setEntity(entity);

            if(ApiClient.isEnabled()) {
                Log.d("API", "POST_URL:" + httpPost.getURI());
                Log.d("multiString:", "post#" + appendParams(url, postData));
            }

            HttpResponse response = httpClient.execute(httpPost);
            StatusLine sl = response.getStatusLine();
            if (sl != null) {
                int statusCode = sl.getStatusCode();
                if(ApiClient.isEnabled()) Log.d("API", "http post statusCode : " + statusCode);
                // Integer division picks the status class. For example, 204 / 100 == 2 so the body
                // is read, while 304 / 100 == 3 leaves json as "".
                if (statusCode / 100 == 2) {
                    HttpEntity httpEntity = response.getEntity();
                    Header encoding = httpEntity.getContentEncoding();
                    if (encoding != null) {
                        // The body is read line by line, so every line ending becomes "\r\n" and
                        // one is appended at the end. For example, "a\nb" comes back as
                        // "a\r\nb\r\n".
                        if (encoding.getValue().contains("gzip")) {
                            /**
                             * 接收gzip数据
                             */
                            GZIPInputStream gzin = new GZIPInputStream(httpEntity.getContent());
                            InputStreamReader reader = new InputStreamReader(gzin, getCharset(httpEntity));
                            BufferedReader in = new BufferedReader(reader);
                            StringBuilder buffer = new StringBuilder();
                            String line = "";
                            while ( (line = in.readLine()) != null ) {
                                buffer.append(line);
                                buffer.append("\r\n");
                            }
                            reader.close();
                            gzin.close();
                            json = buffer.toString();
                        } else {
                            // readStream decodes with the platform default charset, not the
                            // charset that getCharset would find.
                            json = readStream(httpEntity.getContent());
                        }
                    } else {
                        json = readStream(httpEntity.getContent());
                    }

                }
            }
        } catch (Exception e) {
            Log.d("API", "http post Exception : " + e.getMessage());
        } finally {
            // Aborting releases the connection even when the body was never consumed.
            httpPost.abort();
            httpClient.close();
            if(ApiClient.isEnabled()) Log.d("API", "http post response : " + json);
            if(ApiClient.isEnabled()) Log.d("API", "http post end : " + url);
        }

        return json;
    }

    /**
     * Unlike httpPost, this reads the body for every status first and decides whether to keep it
     * afterwards.
     */
    public static String httpGet(final String url, final ApiConfig config) throws IOException {
        if(ApiClient.isEnabled()) {
            Log.d("API", "httpget start : " + url);
            Log.d("multiString:", url);
        }

        String json = "";
        HttpClient httpClient = HttpClient.create(config.getUserAgent());
        HttpClientParams.setRedirecting(httpClient.getParams(), true);
        HttpGet httpget = new HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(httpget);
            StatusLine sl = response.getStatusLine();
            if (sl != null) {
                int statusCode = sl.getStatusCode();
                if(ApiClient.isEnabled()) Log.d("API", "http statusCode : " + statusCode);
                HttpEntity httpEntity = response.getEntity();
                Header encoding = httpEntity.getContentEncoding();
                if (encoding != null) {
                    if (encoding.getValue().contains("gzip")) {
                        /**
                         * 接收gzip数据
                         */
                        GZIPInputStream gzin = new GZIPInputStream(httpEntity.getContent());
                        InputStreamReader reader = new InputStreamReader(gzin, getCharset(httpEntity));
                        BufferedReader in = new BufferedReader(reader);
                        StringBuilder buffer = new StringBuilder();
                        String line = "";
                        while ( (line = in.readLine()) != null ) {
                            buffer.append(line);
                            buffer.append("\r\n");
                        }
                        reader.close();
                        gzin.close();
                        json = buffer.toString();
                    } else {
                        // A non-gzip Content-Encoding is read raw and decoded with the entity
                        // charset.
                        json = new String(readBytes(httpEntity.getContent()), getCharset(httpEntity));
                    }
                } else {
                    InputStream is = httpEntity.getContent();
                    byte[] data = readBytes(is);
                    json = new String(data, getCharset(httpEntity));
                }
                if(ApiClient.isEnabled()) Log.d("API", "httpget response : " + json);

                // A 404 body is returned as is. Any other non-2xx body goes to config.reportEvent
                // and is then cleared. For example, a 500 reports "API ERROR.(500)" plus the URL
                // and body, and the method returns "".
                if (statusCode/100 != 2 && statusCode != 404) {
                    if (config != null) {
                        config.reportEvent("API ERROR.(" + statusCode +")" + url + "\r\n" + json);
                    }
                    json = "";
                }
            }
        } catch (Exception e) {
            Log.d("API", "http post Exception : " + e.getMessage());
        } finally {
            httpget.abort();
            httpClient.close();
            if(ApiClient.isEnabled()) Log.d("API", "httpget end : " + url);
        }

        return json;
    }

    /**
     * Unlike the HTTP methods, this lets I/O errors reach the caller. The stream is closed in
     * finally even when reading fails.
     */
    public static String assetGet(Context context, final String path) throws IOException {
        if(ApiClient.isEnabled()) Log.d("API", "assetget start: " + path);
        InputStream is = context.getAssets().open(path);
        String json;
        try {
            json = readStream(is);
        } finally {
            is.close();
        }
        if(ApiClient.isEnabled()) Log.d("API", "assetget end : " + path);
        return json;
    }

    /**
     * Returns "" on a miss or when no cache could be opened. An open failure still throws
     * IOException.
     */
    public static String cacheGet(Context context, final String path) throws IOException {
        if(ApiClient.isEnabled()) Log.d("API", "cacheget start: " + path);

        ApiRequest dc = getDiskCache(context);
        if (dc != null) {
            // The key is the decimal text of path.hashCode(), so paths with equal hashes share one
            // entry. For example, "Aa" and "BB" both hash to 2112.
            ApiRequest.CacheSnapshot cacheSnapshot = dc.get(""+path.hashCode());
            if (cacheSnapshot != null) {
                if(ApiClient.isEnabled()) Log.d("API", "cacheget end : " + path);
                return cacheSnapshot.getString();
            }
        }

        if(ApiClient.isEnabled()) Log.d("API", "cacheget end : fail");

        return "";
    }

    /**
     * Uses the same hash-derived key as cacheGet, so a value written here is read back by cacheGet
     * for the same path.
     */
    public static void cachePut(Context context, final String path, final String stringData) throws IOException {
        if(ApiClient.isEnabled()) Log.d("API", "cacheput start : " + path);
        // 写到硬盘去
        ApiRequest dc = getDiskCache(context);
        if(dc != null){
            ApiRequest.CacheEditor editor = dc.edit(""+path.hashCode());
            // When edit returns null the value is not written, but flush still runs.
            if (editor != null) {
                editor.set(stringData);
                editor.commit();
            }
            dc.flush();

            Log.d("API","cacheput success");
        }

        if(ApiClient.isEnabled()) Log.d("API", "cacheput end : " + path);

    }

    /**
     * Returns 0 when the package lookup fails, and that 0 is then passed as the cache version.
     */
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return versionCode;
    }

    /**
     * Synchronized so that concurrent first callers open only one cache. The cache is the "http"
     * folder under the app cache directory, opened with the app version code.
     */
    private static synchronized ApiRequest getDiskCache(Context context) throws IOException {
        if (diskCache == null || diskCache.isClosed() ) {
            int version = getVersionCode(context);
            File cacheDir = context.getCacheDir();
            diskCache = ApiRequest.open(new File(cacheDir, "http"), version);
        }
        return diskCache;
    }

    /**
     * Takes the charset parameter of the first Content-Type element. For example, "text/html;
     * charset=GBK" gives "GBK". A missing header or a blank value falls back to "UTF-8".
     */
    private static String getCharset(final HttpEntity entity) throws ParseException {

        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }

        String charset = null;
        if (entity.getContentType() != null) {
            HeaderElement values[] = entity.getContentType().getElements();
            if (values.length > 0) {
                NameValuePair param = values[0].getParameterByName("charset");
                if (param != null) {
                    charset = param.getValue();
                }
            }
        }

        if (FormatUtils.isBlank(charset)) {
            charset = "UTF-8";
        }
        return charset;

    }

    /**
     * A null stream gives "". The stream is not closed here, and the bytes are decoded with the
     * platform default charset.
     */
    private static String readStream(InputStream is) throws IOException {
        // 先收集全部字节再解码，避免多字节字符在缓冲区边界被截断
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        if (is != null) {
            final int BUF_SIZE = 1024 * 4;
            byte[] data = new byte[BUF_SIZE];
            int len = 0;
            try {
                while( (len = is.read(data)) != -1) {
                    json.write(data, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
        return new String(json.toByteArray());
    }

    /**
     * Unlike readStream, this closes the input stream after it has drained it.
     */
    private static byte[] readBytes(InputStream inputStream) throws Exception {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        byteBuffer.close();
        inputStream.close();
        return byteBuffer.toByteArray();
    }

    //string的参数附加到http get方式的url后面
    private static String appendParams(final String url, final Map<String, String> stringParams) {
        final Map<String, String> postData = new HashMap<String, String>();
        if (stringParams != null){
            postData.putAll(stringParams);
        }
        StringBuilder sb = new StringBuilder(url);
        if(sb.indexOf("?") < 0)
            sb.append('?');
        for (Map.Entry<String, String> entry : postData.entrySet()) {
            sb.append('&');
            sb.append(entry.getKey());
            sb.append('=');
            if(entry.getValue() != null){
                try {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(entry.getValue());
                }
            }
        }
        return sb.toString().replace("?&", "?");
    }
}
