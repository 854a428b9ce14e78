/*
 * Singleton entry point for the search endpoints. Each method builds a parameter map of
 * search_word, page and a fixed page_size of 20. It then builds an HttpTask for the endpoint URL
 * on the configured host and passes the callback to execute4. The task is given the concrete class
 * that the response is parsed into.
 */
package com.lannorix.lib.api2;

import android.content.Context;

import com.lannorix.lib.api2.model.PageResult;
import com.lannorix.lib.api2.model.PodcasterPage;
import com.lannorix.lib.api2.model.SearchAlbumPage;
import com.lannorix.lib.api2.model.SearchAll;
import com.lannorix.lib.api2.model.SearchContentPage;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;
import com.lannorix.lib.api2.reconstruct.HttpTask;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询接口
 * 
 */
public class SearchApi {
	private ApiConfig config;
	private static SearchApi instance;
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
	private SearchApi(ApiConfig config){
		this.config = config;
	}
	
	/**
	 * Only the first call's config is kept. Later calls return the same instance and ignore their
	 * argument.
	 */
	public static SearchApi getInstance(ApiConfig config){
		synchronized (SearchApi.class) {
			if(instance == null){
				instance = new SearchApi(config);
			}
		}
		
		return instance;
	}
	

    /**
     * 综合搜索
     * @param keyWord 关键字
     * @param callback  响应回调
     */
    final public void searchAll(Context context, String keyWord, AbstractCallback<SearchAll> callback) {
        // Always asks for page 1, so the combined search cannot be paged.
        final String apiPath = "/search2/all";

        Map<String, String> params = new HashMap<String, String>();
        params.put("search_word", keyWord);
        params.put("page", "1");
        params.put("page_size", "20");
        HttpTask<SearchAll> task =
                new HttpTask<SearchAll>(context, config, SearchAll.class);
        task.request("http://" + config.getApiHost() + apiPath, params).execute4(callback);
    }

    /**
     * 专辑接口
     * @param keyWord 关键字
     * @param callback 响应回调
     */
    final public void searchAlbum(Context context, final String keyWord, int page, AbstractCallback<PageResult> callback) {
        final String apiPath = "/search2/album";

        Map<String, String> params = new HashMap<String, String>();
        params.put("search_word", keyWord);
        params.put("page", String.valueOf(page));
        params.put("page_size", "20");
        // The callback sees PageResult, while SearchAlbumPage.class is what the task is given for
        // the response.
        HttpTask<PageResult> task =
                new HttpTask<PageResult> (context, config, SearchAlbumPage.class);
        task.request("http://" + config.getApiHost() + apiPath, params).execute4(callback);
    }

    /**
     *内容接口
     *@param keyWord 关键字
     *@param callback 响应回调
     */
    final public void searchContent(Context context, final String keyWord, int page, AbstractCallback<PageResult> callback) {
        final String apiPath = "/search2/content";

        Map<String, String> params = new HashMap<String, String>();
        params.put("search_word", keyWord);
        params.put("page", String.valueOf(page));
        params.put("page_size", "20");
        // Same pattern as searchAlbum, with SearchContentPage as the class given to the task.
        HttpTask<PageResult> task =
                new HttpTask<PageResult> (context, config, SearchContentPage.class);
        task.request("http://" + config.getApiHost() + apiPath, params).execute4(callback);
    }

    /**
     *主播接口
     *@param keyWord 关键字
     *@param callback 响应回调
     */
    final public void searchPodcast(Context context, String keyWord, int page, AbstractCallback<PageResult> callback) {
        final String apiPath = "/search2/podcast";

        Map<String, String> params = new HashMap<String, String>();
        params.put("search_word", keyWord);
        params.put("page", String.valueOf(page));
        params.put("page_size", "20");
        // Podcaster results are handed to the task as PodcasterPage but reach the callback typed
        // as PageResult.
        HttpTask<PageResult> task =
                new HttpTask<PageResult>(context, config, PodcasterPage.class);
        task.request("http://" + config.getApiHost() + apiPath, params).execute4(callback);
    }

}
