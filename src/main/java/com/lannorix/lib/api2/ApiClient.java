/*
 * Builds and sends the app's HTTP API requests from one shared client object. Each public method
 * fills a string parameter map, joins an endpoint path to a host read from the wrapped ApiConfig,
 * and hands both to a new task. Most calls use the builder-style HttpTask with a parser and
 * execute3. The login, registration, verification and password calls use HttpEncryTask, and the
 * live list, hot word, rank3 and device calls use the generic reconstruct HttpTask with a model
 * class and execute4. Results reach the caller only through the callback argument, and methods
 * without one pass null. getInstance(ApiConfig) must run once before any other use.
 */
package com.lannorix.lib.api2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lannorix.lib.api2.parser.AdInfoListParser;
import com.lannorix.lib.api2.parser.AdInfoParser;
import com.lannorix.lib.api2.parser.AdListParser;
import com.lannorix.lib.api2.parser.AlbumDetailParser;
import com.lannorix.lib.api2.parser.AlbumListParser;
import com.lannorix.lib.api2.parser.AlbumParser;
import com.lannorix.lib.api2.parser.CommentListParser;
import com.lannorix.lib.api2.parser.DesktopMoreParser;
import com.lannorix.lib.api2.parser.DownloadAlbumListParser;
import com.lannorix.lib.api2.parser.ExistenceParser;
import com.lannorix.lib.api2.parser.ExtraOptionsParser;
import com.lannorix.lib.api2.parser.HomepageParser;
import com.lannorix.lib.api2.parser.LikeIndexParser;
import com.lannorix.lib.api2.parser.LiveDetailParser;
import com.lannorix.lib.api2.parser.LiveOnlineParser;
import com.lannorix.lib.api2.parser.NotificationParser;
import com.lannorix.lib.api2.parser.PodcasterParser;
import com.lannorix.lib.api2.parser.PodcastListParser;
import com.lannorix.lib.api2.parser.PodcastRankParser;
import com.lannorix.lib.api2.parser.ProgramListParser;
import com.lannorix.lib.api2.parser.RadioIndexParser;
import com.lannorix.lib.api2.parser.RadioTagParser;
import com.lannorix.lib.api2.parser.RankListParser;
import com.lannorix.lib.api2.parser.RankingContentParser;
import com.lannorix.lib.api2.parser.RecommendAppParser;
import com.lannorix.lib.api2.parser.CategoryListParser;
import com.lannorix.lib.api2.parser.RecommendMoreParser;
import com.lannorix.lib.api2.parser.RegionParser;
import com.lannorix.lib.api2.parser.RelatedListParser;
import com.lannorix.lib.api2.parser.ResultListParser;
import com.lannorix.lib.api2.parser.SearchBoxTipParser;
import com.lannorix.lib.api2.parser.SearchIndexParser;
import com.lannorix.lib.api2.parser.SearchParser;
import com.lannorix.lib.api2.parser.SearchSuggestParser;
import com.lannorix.lib.api2.parser.ShareContentParser;
import com.lannorix.lib.api2.parser.StatusParser;
import com.lannorix.lib.api2.parser.SubcategoryParser;
import com.lannorix.lib.api2.parser.SubscribedAlbumParser;
import com.lannorix.lib.api2.parser.SystemMessageParser;
import com.lannorix.lib.api2.parser.TagListParser;
import com.lannorix.lib.api2.parser.TeamDataParser;
import com.lannorix.lib.api2.parser.TrackInfoParser;
import com.lannorix.lib.api2.parser.TrackListParser;
import com.lannorix.lib.api2.parser.UpdateParser;
import com.lannorix.lib.api2.parser.UserCenterParser;
import com.lannorix.lib.api2.parser.UserInfoParser;
import com.lannorix.lib.api2.parser.UserListeningParser;
import com.lannorix.lib.api2.parser.VerificationCodeParser;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.HotWord;
import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.lib.api2.model2.LiveChannel;
import com.lannorix.lib.api2.model2.LiveDetail;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiConfig itself, yet every task below is built with the wrapped config field rather
 * than with this object. Those tasks therefore never see the channel value this class returns from
 * getChannel.
 */
public class ApiClient implements ApiConfig {
	/**
	 * Assigned once, by the first getInstance(ApiConfig) call; nothing in this class clears it.
	 */
	private static ApiClient instance;
	/**
	 * Source of every host, header and token value used below. It is set only in the constructor,
	 * so it stays the same for the life of the singleton.
	 */
	private ApiConfig config;
	/**
	 * Public and static, so any code may change it directly; within this class it is only ever set
	 * to true, by its initialiser and by enable().
	 */
	public static boolean enabled = true;

	/**
	 * Returned by getChannel in place of the config's value. Methods here that take a parameter
	 * named channel shadow this field and send the caller's value instead.
	 */
	private String channel = "danxinben";
	public int mode = 0;
	public boolean initialized = false;
	private final int pageSize;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void enable() {
		enabled = true;
	}

	/**
	 * Private, so instances come only from getInstance(ApiConfig), which stores the one it creates
	 * in the static field.
	 */
	private ApiClient(ApiConfig config) {
		pageSize = 10;
		this.config = config;
	}

	/**
	 * Creates the singleton lazily under the class lock, so two threads making the first call at
	 * once still build only one instance. After that, each call returns the existing object and
	 * ignores its argument. A second call that passes a different config still gets the client
	 * built around the first config.
	 */
	public static ApiClient getInstance(ApiConfig c) {
		synchronized (ApiClient.class) {
			if (instance == null) {
				instance = new ApiClient(c);
			}
		}
		return instance;
	}

	/**
	 * Returns null until getInstance(ApiConfig) has run at least once. It reads the static field
	 * without taking the class lock.
	 */
	public static ApiClient getInstance() {
		return instance;
	}

	/**
	 * Puts the plain http scheme and the config's API host in front of the path, with no separator
	 * added. Every path passed in here therefore starts with its own slash. The host is fetched on
	 * each call, so a config whose host changes affects only later requests.
	 */
	private String buildUrl(String path) {
		return "http://" + config.getApiHost() + path;
	}

	/**
	 * Joins the path the same way as buildUrl, but with https and the secure host. In this class
	 * it serves feedback, image upload, replies and comments.
	 */
	private String buildSecureUrl(String path) {
		return "https://" + config.getSecureApiHost() + path;
	}

	/**
	 * 发现列表
	 */
	public final void fetchHomepage(Context c, String page, RequestCallback callback) {
		// The type parameter is added only when page is non-empty, so null and empty both send an
		// empty map. Both cache flags are set on the task.
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(page)) {
			params.put("type", page);
		}
		new HttpTask(c, config).setRequestParams(buildUrl("/homepage/index"), params).setUseCache(true).setSaveCache(true).setParser(new HomepageParser()).execute3(callback);
	}

	/**
	 * 获取节目中心首页数据
	 */
	public final void fetchHomepageIndex(Context c, String type, RequestCallback callback) {
		// Builds the same request as fetchHomepage and fetchHomepageByChannel: the same path, the
		// same optional type parameter, HomepageParser and both cache flags.
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/homepage/index"), params)
				.setUseCache(true)
				.setSaveCache(true)
				.setParser(new HomepageParser())
				.execute3(callback);
	}


	/**
	 * 获取首页地区数据。
	 */
	public final void fetchRegion(Context c, RequestCallback callback) {
		// Sends no parameters, passing null where other calls pass a map, and sets both cache
		// flags.
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/homepage/region"), null)
				.setUseCache(true)
				.setSaveCache(true)
				.setParser(new RegionParser())
				.execute3(callback);
	}

	/** 直播列表与详情 */

	public final void fetchLiveChannels(Context c, AbstractListCallback<LiveChannel> callback) {
		// Uses the generic task keyed by LiveChannel.class and built with the application context
		// rather than the caller's context. The result goes to an AbstractListCallback instead of
		// a RequestCallback.
		new com.lannorix.lib.api2.reconstruct.HttpTask<>(c.getApplicationContext(), config, LiveChannel.class)
				.request(buildUrl("/live/list"), null)
				.execute4(callback);
	}

	public final void fetchLiveDetail(Context c, int liveId, AbstractCallback<LiveDetail> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("live_id", String.valueOf(liveId));
		// The page size is fixed at 10 here. Most list calls in this class use 20.
		params.put("page_size", "10");
		new com.lannorix.lib.api2.reconstruct.HttpTask<>(c.getApplicationContext(), config, LiveDetail.class)
				.request(buildUrl("/live/detail"), params)
				.execute4(callback);
	}

	public final void reportLiveListen(Context c, int liveResourceId, AbstractCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("live_resource_id", String.valueOf(liveResourceId));
		// Passes null as the model class because this report names no response type. The callback
		// parameter is a raw AbstractCallback.
		new com.lannorix.lib.api2.reconstruct.HttpTask<>(c.getApplicationContext(), config, null)
				.request(buildUrl("/live/user_listen"), params)
				.execute4(callback);
	}


	/**
	 * 优秀专辑榜
	 */
	public final void fetchExcellentAlbumRank(Context c, RequestCallback callback) {
		// No parameters and no cache flags. fetchContentHotRank and fetchSubscribeAlbumRank use
		// the same RankListParser.
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/download/getExcellentAlbumRank"), null)
				.setParser(new RankListParser())
				.execute3(callback);
	}

	/**
	 * 推荐栏目列表
	 */
	public final void fetchRecommendCategories(Context c, RequestCallback callback) {

		// A relative resource name is given to setFallbackUrl before the request parameters are
		// set. fetchAllCategories is the only other call here that sets a fallback name.
		new HttpTask(c, config)
				.setFallbackUrl("data/subcribe_list")
				.setRequestParams(buildUrl("/recommend/Categories"), null)
				.setParser(new CategoryListParser.Flat())
				.execute3(callback);
	}

	/**
	 * 栏目下的专辑列表
	 */
	@Deprecated
	public final void fetchRecommendMore(Context c, RequestCallback callback, int categoryId, int page) {
		Map<String, String> params = new HashMap<>();
		params.put("recommend_category_id", String.valueOf(categoryId));
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		// The type key is always sent, with an empty value.
		params.put("type", "");
		String source = null;
		if (!TextUtils.isEmpty(source)) {
			params.put("source", source);
		}
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/recommend/more"), params)
				.setParser(new RecommendMoreParser())
				.execute3(callback);
	}

	/**
	 * 全部类别
	 */
	public final void fetchAllCategories(Context c, RequestCallback callback) {
		// The only call in this class that sets both cache flags and a fallback resource name
		// together.
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/user/teamcategories"), null)
				.setUseCache(true)
				.setSaveCache(true)
				.setFallbackUrl("data/all_category")
				.setParser(new TeamDataParser())
				.execute3(callback);
	}


	/**
	 * 提交用户订阅栏目列表
	 */
	public final void updateSubscribedCategories(Context c, ArrayList<Category> categories, RequestCallback callback) {
		// Turns the ordered category list into a JSON array of objects holding category_id and
		// displayorder, sent as a single string parameter. A null or empty list still sends the
		// request, with the value "[]".
		JSONArray array = new JSONArray();
		if (categories != null) {
			int length = categories.size();
			for (int i = 0; i < length; i++) {
				JSONObject object = new JSONObject();
				try {
					// Worked example: for three categories A, B and C, the loop gives display
					// orders 3, 2 and 1. The first category gets the largest value and the last
					// always gets 1.
					object.put("category_id", categories.get(i).getId());
					// 列表中越靠前的栏目 displayorder 越大
					object.put("displayorder", length - i);
				} catch (JSONException e) {
					// A failed put only prints the trace; the object is still added to the array
					// below. If the id put fails, that object carries neither key.
					e.printStackTrace();
				}
				array.put(object);
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("category_ids", array.toString());
		// Uses the four-argument setRequest with no files and a final argument of 1. Feedback,
		// image upload, play history, comment posting and comment replies call it the same way.
		new HttpTask(c, config)
				.setRequest(buildUrl("/subscribe/category"), params, null, 1)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 获取订阅专辑排行。
	 */
	public final void fetchSubscribeRank(Context c, String period_type, int page, RequestCallback callback) {
		// period_type is put unchanged. HashMap accepts null values, so a null period is stored in
		// the map as null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("period_type", period_type);
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/rank/subscribe"), params)
				.setParser(new RelatedListParser())
				.execute3(callback);
	}

	/**
	 * 获取收听排行排行。
	 */
	public final void fetchListenRank(Context c, String period_type, int page, RequestCallback callback) {
		// Same parameters as fetchSubscribeRank, but it hits the listen rank path and parses with
		// TrackListParser instead of RelatedListParser.
		Map<String, String> params = new HashMap<String, String>();
		params.put("period_type", period_type);
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/rank/listen"), params)
				.setParser(new TrackListParser())
				.execute3(callback);
	}

	/**
	 * 评论排行。
	 */
	public final void fetchCommentRank(Context c, String period_type, int page, RequestCallback callback) {
		// Identical to fetchListenRank except for the path.
		Map<String, String> params = new HashMap<String, String>();
		params.put("period_type", period_type);
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/rank/comment"), params)
				.setParser(new TrackListParser())
				.execute3(callback);
	}

	/**
	 * 排行内容。
	 */
	public final void fetchRankingContent(Context c, int id, RequestCallback callback) {
		// Sends only the ranking id, with no page or period.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/ranking/content"), params)
				.setParser(new RankingContentParser())
				.execute3(callback);
	}

	/**
	 * 获取专题列表。
	 */
	public final void fetchTopicList(Context c, int page, RequestCallback callback) {
		// Fixed page size of 20. The page number is sent as given, with no check on its range.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/topic/list"), params)
				.setParser(new ResultListParser())
				.execute3(callback);
	}

	/**
	 * 额外选项。
	 */
	public final void fetchExtraOptions(Context c, RequestCallback callback) {
		// Sends an empty map rather than null. fetchAllSubcategories, fetchSearchDefaults,
		// fetchHotWords, fetchAdCurrency and the three hot-rank calls do the same.
		HashMap<String, String> params = new HashMap<String, String>();
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/setting/extraOptions"), params)
				.setParser(new ExtraOptionsParser())
				.execute3(callback);
	}

	/**
	 * 最新内容。
	 */
	public final void fetchLatestAlbums(Context c, int page, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/album/latest"), params)
				.setParser(new RelatedListParser())
				.execute3(callback);
	}

	/**
	 * 猜你喜欢更多。
	 */
	public final void fetchLikeMore(Context c, int page, String recommend_category_id, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		// String.valueOf on a String returns it unchanged, but null becomes the text "null", which
		// is then sent as the category id.
		params.put("recommend_category_id", String.valueOf(recommend_category_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/likeMore"), params)
				.setParser(new RelatedListParser())
				.execute3(callback);
	}

	/**
	 * 首页猜你喜欢。
	 */
	public final void fetchIndexForLike(Context c, String categoryId, RequestCallback callback) {
		// The key is camel-case categoryId, unlike the snake_case keys elsewhere. As in
		// fetchLikeMore, a null id is sent as the text "null".
		Map<String, String> params = new HashMap<String, String>();
		params.put("categoryId", String.valueOf(categoryId));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/homepage/indexForLike"), params)
				.setParser(new LikeIndexParser())
				.execute3(callback);
	}

	/**
	 * 用户正在收听
	 */
	public final void fetchUserListening(Context c, int page, RequestCallback callback) {
		// Uses the standard list size of 20 and no cache flags.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/userListening"), params)
				.setParser(new UserListeningParser())
				.execute3(callback);
	}

	/**
	 * 子类列表
	 */
	public final void fetchSubcategories(Context c, long cateId, RequestCallback callback) {
		// Sends category_id. fetchAllSubcategories hits the same path without it and sets both
		// cache flags.
		Map<String, String> params = new HashMap<String, String>();
		params.put("category_id", String.valueOf(cateId));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/category/subcategories"), params)
				.setParser(new SubcategoryParser())
				.execute3(callback);
	}

	/**
	 * 全部子类列表
	 */
	public final void fetchAllSubcategories(Context c, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/category/subcategories"), params)
				.setSaveCache(true)
				.setUseCache(true)
				.setParser(new SubcategoryParser())
				.execute3(callback);
	}

	/**
	 * 栏目内容
	 */
	public final void fetchCategoryContent(Context c, long cateId, long subcateId, int page, int sort_type, RequestCallback callback) {
		// Sends both the parent and the sub category ids. fetchCategoryContentPage sends only the
		// sub id, to a suffixed path, and sets both cache flags.
		Map<String, String> params = new HashMap<String, String>();
		params.put("category_id", String.valueOf(cateId));
		params.put("sub_category_id", String.valueOf(subcateId));
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		params.put("sort_type", String.valueOf(sort_type));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/category/content"), params)
				.setParser(new ProgramListParser())
				.execute3(callback);
	}


	/**
	 * 用户下载过的专辑列表
	 */
	public final void fetchAlbumsList(Context c, RequestCallback callback) {
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/download/albumslist"), null)
				.setParser(new DownloadAlbumListParser())
				.execute3(callback);
	}

	/**
	 * 记录下载过得声音。
	 */
	public final void reportDownloadContent(Context c, long content_id, long album_id) {
		// There is no callback parameter and null is passed to execute3, so this method gives the
		// caller no result.
		Map<String, String> params = new HashMap<String, String>();
		params.put("content_id", String.valueOf(content_id));
		params.put("album_id", String.valueOf(album_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/download/content"), params)
				.setParser(new StatusParser())
				.execute3(null);
	}

	/**
	 * 删除专辑下载
	 */
	public final void deleteDownload(Context c, long id, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", String.valueOf(id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/download/del"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 清空下载。
	 */
	public final void clearDownloads(Context c, long id) {
		// The key is album_ids, but the value is one id written as a decimal string; for example,
		// 42 is sent as "42".
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_ids", String.valueOf(id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/download/clear"), params)
				.setParser(new StatusParser())
				.execute3(null);
	}

	/**
	 * 意见反馈
	 */
	public final void sendFeedback(Context c, String contact, String content) {
		// Contact and content go to the https host through the four-argument setRequest. There is
		// no callback, so this method gives the caller no result.
		Map<String, String> params = new HashMap<String, String>();
		params.put("contact", contact);
		params.put("content", content);
		new HttpTask(c, config)
				.setRequest(buildSecureUrl("/feedback"), params, null, 1)
				.setParser(new UserInfoParser())
				.execute3(null);
	}

	/**
	 * 电台首页
	 */
	public final void fetchRadioIndex(Context c, RequestCallback callback) {
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/radio/index"), null)
				.setParser(new RadioIndexParser())
				.execute3(callback);
	}

	/**
	 * 更多热门
	 */
	public final void fetchRadioMoreHot(Context c, RequestCallback callback, int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		// Hot radio, tag search and new albums all parse with DownloadAlbumListParser at 20 per
		// page.
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/radio/morehot"), params)
				.setParser(new DownloadAlbumListParser())
				.execute3(callback);
	}

	/**
	 * 搜索标签
	 */
	public final void searchTag(Context c, RequestCallback callback, int page, int tagId) {
		// The argument order is callback, page, tagId, whereas most methods here take the callback
		// last.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		params.put("tag_id", String.valueOf(tagId));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/tag/search"), params)
				.setParser(new DownloadAlbumListParser())
				.execute3(callback);
	}

	/**
	 * 最新专辑
	 */
	public final void fetchNewAlbums(Context c, RequestCallback callback, int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/album/new"), params)
				.setParser(new DownloadAlbumListParser())
				.execute3(callback);
	}

	/**
	 * 标签列表
	 */
	public final void fetchTagList(Context c, RequestCallback callback) {
		// Tag list with both cache flags set. fetchRadioTagList uses the same parser and flags on
		// the radio path.
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/tag/list"), null)
				.setParser(new TagListParser())
				.setUseCache(true)
				.setSaveCache(true)
				.execute3(callback);
	}

	public final void fetchRadioTagList(Context c, RequestCallback callback) {
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/radio/tagList"), null)
				.setParser(new TagListParser())
				.setUseCache(true)
				.setSaveCache(true)
				.execute3(callback);
	}

	/**
	 * Uses a page size of 15 and the camel-case key tagId, and sets both cache flags.
	 */
	public final void fetchRadioTag(Context c, int tagId, int page, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tagId", String.valueOf(tagId));
		params.put("page", String.valueOf(page));
		params.put("page_size", "15");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/radio/tag"), params)
				.setParser(new RadioTagParser())
				.setUseCache(true)
				.setSaveCache(true)
				.execute3(callback);
	}


	/**
	 * 独立频道首页数据
	 */
	public final void fetchPodcastIndex(Context c, long podcast_id, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("podcast_id", String.valueOf(podcast_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/podcast/index"), params)
				.setParser(new PodcasterParser())
				.execute3(callback);
	}

	/**
	 * 订阅独立频道
	 */
	public final void subscribePodcast(Context c, long podcast_id, RequestCallback callback) {
		// Subscribing and cancelling differ only in path. Both send podcast_id and parse with
		// StatusParser.
		Map<String, String> params = new HashMap<String, String>();
		params.put("podcast_id", String.valueOf(podcast_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/subscribe/podcast"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 取消订阅独立频道
	 */
	public final void cancelPodcastSubscription(Context c, long podcast_id, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("podcast_id", String.valueOf(podcast_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/subscribe/cancelpodcast"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 获取专辑信息
	 */
	public final void fetchAlbumDetail(Context c, long album_id, int page, int page_size, int sort_type, RequestCallback callback) {
		// The caller chooses the page size here. fetchAlbumContents uses the same path and parser
		// but fixes the page size at 100.
		Map<String, String> params = new HashMap<String, String>();
		/** 专辑id */
		params.put("album_id", String.valueOf(album_id));
		/** 每页条数 */
		params.put("page_size", String.valueOf(page_size));
		/** 页码 */
		params.put("page", String.valueOf(page));
		/** 排序 */
		params.put("sort_type", String.valueOf(sort_type));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/album"), params)
				.setSaveCache(true)
				.setUseCache(true)
				.setParser(new AlbumParser())
				.execute3(callback);
	}


	/**
	 * 分页获取专辑内容
	 *
	 * @param context   上下文
	 * @param albumId   专辑ID
	 * @param page      页码
	 * @param sortType  排序
	 * @param lastDate  最后一条内容的发布时间，为空时不传
	 * @param callback  回调
	 */
	public final void fetchAlbumContents(Context context, long albumId, int page, int sortType, String lastDate, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", String.valueOf(albumId));
		params.put("page_size", "100");
		params.put("page", String.valueOf(page));
		params.put("sort_type", String.valueOf(sortType));
		// last_date is added only when lastDate is neither null nor empty, so the first page is
		// requested without it.
		if (lastDate != null && !lastDate.equals("")) {
			params.put("last_date", lastDate);
		}
		new HttpTask(context, config)
				.setRequestParams(buildUrl("/album"), params)
				.setSaveCache(true)
				.setUseCache(true)
				.setParser(new AlbumParser())
				.execute3(callback);
	}


	/**
	 * Uses the same fixed page size of 100 as fetchAlbumContents, but on the album content path
	 * and parsed as a track list.
	 */
	public final void fetchAlbumContent(Context c, long album_id, int page, int sort_type, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", String.valueOf(album_id));
		params.put("page_size", "100");
		params.put("page", String.valueOf(page));
		params.put("sort_type", String.valueOf(sort_type));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/album/content"), params)
				.setSaveCache(true)
				.setUseCache(true)
				.setParser(new TrackListParser())
				.execute3(callback);
	}

	/**
	 * 获取包含指定节目的专辑分页
	 */
	public final void fetchAlbumPage(Context c, long album_id, long content_id, int sort_type, RequestCallback callback) {
		// No page number is sent; content_id takes its place, with a fixed page size of 100.
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", String.valueOf(album_id));
		params.put("sort_type", String.valueOf(sort_type));
		params.put("content_id", String.valueOf(content_id));
		params.put("page_size", "100");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/album/page"), params)
				.setSaveCache(true)
				.setUseCache(true)
				.setParser(new AlbumDetailParser())
				.execute3(callback);
	}

	/**
	 * 获取分享内容
	 */
	public final void fetchShareContent(Context c, RequestCallback callback) {
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/share/content"), null)
				.setParser(new ShareContentParser())
				.execute3(callback);
	}

	/**
	 * 注册
	 */
	public final void register(Context c, String mobile, String code, String password, String screen_name, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("mobile", mobile);
		params.put("password", password);
		// The same password is sent under both password and pwdCheck, so the two values always
		// match.
		params.put("pwdCheck", password);
		params.put("code", code);// 验证码
		params.put("screen_name", screen_name);// 昵称

		// Sent through HttpEncryTask, like checkVerificationCode, resetPassword, changePassword
		// and login. Every other builder-style call here uses HttpTask.
		new HttpEncryTask(c, config)
				.setRequestParams(buildUrl("/register/fm"), params)
				.setParser(new UserInfoParser())
				.execute3(callback);
	}

	/**
	 * 查询手机号是否已经注册。
	 */
	public final void checkMobileRegistered(Context c, String mobile, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/register/checkMobile"), params)
				.setParser(new ExistenceParser())
				.execute3(callback);
	}

	/**
	 * 发送验证码
	 */
	public final void sendVerificationCode(Context c, String mobile, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/sms/getVerificationCode"), params)
				.setParser(new VerificationCodeParser())
				.execute3(callback);
	}

	/**
	 * 检查验证码
	 */
	public final void checkVerificationCode(Context c, String vcode, String mobile, RequestCallback callback) {
		// Takes the code before the mobile number, the reverse of the order in which the keys are
		// added.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", vcode);
		new HttpEncryTask(c, config)
				.setRequestParams(buildUrl("/sms/checkVerificationCode"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 获取用户信息
	 */
	public final void fetchUser(Context c, RequestCallback callback) {
		// Both cache flags are set before the URL. The response is parsed with UserInfoParser,
		// which the login, register and password calls also use.
		new HttpTask(c, config)
				.setUseCache(true)
				.setSaveCache(true)
				.setRequestParams(buildUrl("/user/get"), null)
				.setParser(new UserInfoParser())
				.execute3(callback);
	}

	/**
	 * 修改密码-通过验证码
	 */
	public final void resetPassword(Context c, String password, String new_password, String mobile, String vcode, RequestCallback callback) {
		// Sends the current password, new password, mobile number and code together in one
		// request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("new_password", new_password);
		params.put("code", vcode);
		new HttpEncryTask(c, config)
				.setRequestParams(buildUrl("/password/reset"), params)
				.setParser(new UserInfoParser())
				.execute3(callback);
	}

	/**
	 * 修改密码
	 */
	public final void changePassword(Context c, String password, String new_password, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		params.put("new_password", new_password);
		new HttpEncryTask(c, config)
				.setRequestParams(buildUrl("/user/passwordreset"), params)
				.setParser(new UserInfoParser())
				.execute3(callback);
	}

	/**
	 * 发送邮件验证码。
	 */
	public final void sendEmailCode(Context c, String email, RequestCallback callback) {
		// The only call here that sends an email address. It uses plain HttpTask, not
		// HttpEncryTask.
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/sms/getEmailCode"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 用户中心消息
	 */
	public final void fetchUserCenterMessages(Context c, RequestCallback callback) {
		new HttpTask(c, config)
				.setUseCache(true)
				.setSaveCache(true)
				.setRequestParams(buildUrl("/Message/usercenter"), null)
				.setParser(new UserCenterParser())
				.execute3(callback);
	}

	/**
	 * 登录
	 */
	public final void login(Context c, String username, String mobile, String password, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		// username and mobile are each optional and are sent only when non-empty, so either one or
		// both may be present.
		if (!TextUtils.isEmpty(username)) {
			params.put("username", username);
		}

		if (!TextUtils.isEmpty(mobile)) {
			params.put("mobile", mobile);
		}

		// The password is put unconditionally, so a null password is stored in the map as null.
		params.put("password", password);

		new HttpEncryTask(c, config)
				.setRequestParams(buildUrl("/login"), params)
				.setParser(new UserInfoParser())
				.execute3(callback);
	}

	/**
	 * There is no callback, and the user key is sent only when non-empty.
	 */
	public final void logout(Context c, String userKey, String device_token) {
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(userKey)) {
			params.put("user_key", userKey);
		}

		params.put("device_toke", device_token);
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/api/userinfo/logout"), params)
				.setParser(new UserInfoParser())
				.execute3(null);
	}

	/**
	 * 第三方登录
	 */
	public final void loginWithAuth(Context c, String open_id, String real_name, String sex, String open_platform, String image_url, RequestCallback callback) {

		// Every field is put as given, nulls included, with none of the emptiness checks that
		// login uses.
		Map<String, String> params = new HashMap<>();
		params.put("open_id", open_id);
		params.put("real_name", real_name);
		params.put("sex", sex);
		params.put("open_platform", open_platform);
		params.put("image_url", image_url);

		new HttpTask(c, config)
				.setRequestParams(buildUrl("/login/authlogin"), params)
				.setParser(new UserInfoParser())
				.execute3(callback);
	}

	/**
	 * 上传用户头像
	 */
	public final void uploadImage(Context c, File image, RequestCallback callback) {

		Map<String, File> files = new HashMap<String, File>();
		// The image is attached only when it exists as a regular file. Otherwise the files map
		// stays empty and the request is still sent.
		if (image != null && image.isFile()) {
			files.put("uploadImage", image);
		}
		// The string parameters are null and the files map is passed as the third setRequest
		// argument.
		new HttpTask(c, config)
				.setRequest(buildSecureUrl("/upload/image"), null, files, 1)
				.setParser(new UserInfoParser())
				.execute3(callback);
	}

	/**
	 * 更新用户信息
	 */
	public final void updateUserInfo(Context c, UserInfo info, RequestCallback callback) {
		// info must not be null, because its getters are called directly. sex is converted with
		// String.valueOf before it is put.
		Map<String, String> params = new HashMap<String, String>();
		params.put("real_name", info.getReal_name());
		params.put("image_url", info.getRealImageUrl());
		params.put("sex", String.valueOf(info.getSex()));
		params.put("qq", info.getQq());
		params.put("mobile", info.getMobile());
		params.put("signature", info.getSignature());

		new HttpTask(c, config)
				.setRequestParams(buildUrl("/user/update"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 注册（或更新）客户端设备信息。
	 */
	public final void registerDeviceToken(Context c, String userKey, String deviceToken, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_key", userKey);
		params.put("device_token", deviceToken);
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/Message/token"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 订阅专辑列表
	 */
	public final void fetchSubscribedAlbums(Context c, int page, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "100");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/user/subscribealbums"), params)
				.setSaveCache(true)
				.setUseCache(true)
				.setParser(new SubscribedAlbumParser())
				.execute3(callback);
	}

	/**
	 * 订阅独立频道列表
	 */
	public final void fetchPodcastSubscriptions(Context c, int page, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/user/PodcastList"), params)
				.setSaveCache(true)
				.setUseCache(true)
				.setParser(new PodcastListParser())
				.execute3(callback);
	}


	/**
	 * 订阅专辑
	 */
	public final void subscribeAlbum(Context c, long album_id, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", String.valueOf(album_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/subscribe/album"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 取消订阅专辑
	 */
	public final void cancelAlbumSubscription(Context c, long album_id, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", String.valueOf(album_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/subscribe/cancelalbum"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 获取喜欢的节目列表
	 */
	public final void fetchLikedList(Context c, int page, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		/** 页码 */
		params.put("page", String.valueOf(page));
		/** 每页条数 */
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/user/likelist"), params)
				.setSaveCache(true)
				.setUseCache(true)
				.setParser(new TrackListParser())
				.execute3(callback);
	}

	/**
	 * 汇报当前播放节目及进度
	 */
	public final void reportContentProgress(Context c, long album_id, long content_id, long progress, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", String.valueOf(album_id));
		params.put("content_id", String.valueOf(content_id));
		// progress is narrowed to int before formatting. A long value above Integer.MAX_VALUE
		// keeps only its low 32 bits and wraps around.
		params.put("progress", FormatUtils.formatMinuteSecond((int) progress));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/subscribe/content"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 取消订阅（喜欢）某一个具体节目
	 */
	public final void cancelContentSubscription(Context c, long album_id, long content_id, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("album_id", String.valueOf(album_id));
		params.put("content_id", String.valueOf(content_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/subscribe/cancelcontent"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 搜索节目
	 */
	public final void searchContent(Context c, String searchWord, int page, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("search_word", searchWord);
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/search/content"), params)
				.setParser(new SearchParser(1))
				.execute3(callback);
	}

	/**
	 * 搜索专辑
	 */
	public final void searchAlbum(Context c, String searchWord, int page, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("search_word", searchWord);
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/search/album"), params)
				.setParser(new SearchParser(2))
				.execute3(callback);
	}

	/**
	 * 搜索专辑和节目
	 */
	public final void searchAll(Context c, String searchWord, int page, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("search_word", searchWord);
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/search/all"), params)
				.setParser(new SearchParser(3))
				.execute3(callback);
	}

	/**
	 * 搜索返回搜索建议
	 */
	public final void fetchSearchSuggest(Context c, String word, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("search_word", word);
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/search/suggest"), params)
				.setParser(new SearchSuggestParser())
				.execute3(callback);
	}

	/**
	 * 获取搜索聚合示页
	 */
	public final void fetchSearchDefaults(Context c, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/search"), params)
				.setSaveCache(true)
				.setUseCache(true)
				.setParser(new SearchIndexParser())
				.execute3(callback);
	}

	public final void fetchHotWords(Context c, AbstractListCallback<HotWord> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The generic task is built with the application context and HotWord.class, and
		// returnRawResponse and enableCache are chained before request.
		new com.lannorix.lib.api2.reconstruct.HttpTask<>(c.getApplicationContext(), config, HotWord.class)
				.returnRawResponse()
				.enableCache()
				.request(buildUrl("/search2/hotword"), params)
				.execute4(callback);
	}

	/**
	 * 获取搜索界面提示信息接口
	 */
	public final void fetchSearchBoxTip(Context c, RequestCallback callback) {
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/search/SearchBoxTip"), null)
				.setSaveCache(true)
				.setUseCache(true)
				.setParser(new SearchBoxTipParser())
				.execute3(callback);
	}

	/**
	 * 修改用户订阅的栏目id。
	 */
	public final void updateRecommendCategories(Context c, ArrayList<Integer> categoryIds) {
		Map<String, String> params = new HashMap<String, String>();
		// Builds the list text by hand; for example, ids 3 and 7 become "[3,7]". A null or empty
		// list leaves out recommend_category_ids but still sends the request.
		if (categoryIds != null && categoryIds.size() != 0) {
			StringBuilder builder = new StringBuilder("[");
			builder.append(categoryIds.get(0).toString());
			for (int i = 1; i < categoryIds.size(); i++) {
				// The first id is appended before the loop and each later id is preceded by a
				// comma, so the text never starts with a comma.
				builder.append("," + categoryIds.get(i).toString());
			}
			builder.append("]");
			params.put("recommend_category_ids", builder.toString());
		}

		// The only setRequest call in this class that uses a final argument of 0. There is no
		// callback.
		new HttpTask(c, config)
				.setRequest(buildUrl("/subscribe/recommendcategory"), params, null, 0)
				.setParser(new StatusParser())
				.execute3(null);
	}

	/**
	 * 专题下面列表
	 */
	public final void fetchTopicAlbums(Context c, int page, long topicId, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		params.put("topic_id", String.valueOf(topicId));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/topic/albums"), params)
				.setParser(new RelatedListParser())
				.execute3(callback);
	}

	/**
	 * 提交历史记录。
	 */
	public final void reportPlayHistory(Context c, List<Track> list, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		// A null or empty list sends the request without a contents parameter.
		if (list != null && !list.isEmpty()) {
			JSONArray array = new JSONArray();
			// A new formatter is made on every call because SimpleDateFormat is not thread-safe.
			// It uses the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (Track t : list) {
				JSONObject object = new JSONObject();
				try {
					object.put("content_id", t.getId());
					// new Date reads getListenTime as milliseconds since the epoch; for example, 0
					// formats as the epoch instant in local time.
					object.put("listened", sdf.format(new Date(t.getListenTime())));
					object.put("progress", FormatUtils.formatMinuteSecond((int) t.getHistorySeconds()));
					// array.put sits inside the try, so a track whose fields fail to serialise is
					// left out of the array entirely.
					array.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			params.put("contents", array.toString());
		}
		new HttpTask(c, config)
				.setRequest(buildUrl("/history/playStart"), params, null, 1)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 推荐app接口
	 */
	public final void fetchRecommendApps(Context c, RequestCallback callback) {
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/recommend/apps"), null)
				.setParser(new RecommendAppParser())
				.execute3(callback);
	}

	/**
	 * 版本检查
	 */
	public final void checkVersion(Context c, String from_channel, RequestCallback callback) {
		// from_channel goes through String.valueOf, so a null channel is sent as the text "null".
		Map<String, String> params = new HashMap<String, String>();
		/** 渠道号 */
		params.put("from_channel", String.valueOf(from_channel));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/version"), params)
				.setParser(new UpdateParser())
				.execute3(callback);
	}

	/**
	 * 回复消息
	 */
	public final void fetchReplies(Context c, int page, RequestCallback callback) {
		// Replies and comments both use the secure host and CommentListParser at 20 per page, and
		// differ only in path.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildSecureUrl("/message/Replies"), params)
				.setParser(new CommentListParser())
				.execute3(callback);
	}

	/**
	 * 获取评论信息列表
	 */
	public final void fetchComments(Context c, int page, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildSecureUrl("/message/comments"), params)
				.setParser(new CommentListParser())
				.execute3(callback);
	}

	/**
	 * 获取节目信息
	 */
	public final void fetchContent(Context c, long content_id, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content_id", String.valueOf(content_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/content"), params)
				.setParser(new TrackInfoParser())
				.execute3(callback);
	}

	/**
	 * 获取单个附件节目的附件信息
	 */
	public final void fetchContentAttachment(Context c, long attachment_id, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content_id", String.valueOf(attachment_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/content/attachment"), params)
				.setParser(new TrackInfoParser())
				.execute3(callback);
	}

	/**
	 * 获取评论列表
	 */
	public final void fetchLastComments(Context c, int content_id, int page, int page_size, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		/** 内容id */
		params.put("content_id", String.valueOf(content_id));
		/** 页码 */
		params.put("page", String.valueOf(page));
		/** 每页条数 */
		params.put("page_size", String.valueOf(page_size));
		// sort_type is always 1, while the page and page size come from the caller.
		params.put("sort_type", "1");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/comment/lastComments"), params)
				.setParser(new CommentListParser())
				.execute3(callback);
	}

	/**
	 * 获取系统消息列表
	 */
	public final void fetchSystemMessages(Context c, int page, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/message/system"), params)
				.setParser(new SystemMessageParser())
				.execute3(callback);
	}

	/**
	 * 用户消息
	 */
	public final void fetchNotifications(Context c, RequestCallback callback) {
		// Only page_size is sent, with no page number, and both cache flags are set.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page_size", "20");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/Message/notify"), params)
				.setUseCache(true)
				.setSaveCache(true)
				.setParser(new NotificationParser())
				.execute3(callback);
	}

	/**
	 * 发表评论
	 */
	public final void postComment(Context c, long content_id, String content, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		/** 内容id */
		params.put("content_id", String.valueOf(content_id));
		// content goes through String.valueOf, so null becomes "null". replyComment puts its
		// content directly instead.
		params.put("content", String.valueOf(content));
		new HttpTask(c, config)
				.setRequest(buildUrl("/comment/content"), params, null, 1)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 删除评论
	 */
	public final void deleteComment(Context c, long comment_id, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("comment_id", String.valueOf(comment_id));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/comment/del"), params)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 回复评论
	 */
	public final void replyComment(Context c, int content_id, String content, long comment_id, RequestCallback callback) {
		// content_id is an int here but a long in postComment, and it is sent together with the id
		// of the comment being replied to.
		Map<String, String> params = new HashMap<String, String>();
		params.put("content_id", String.valueOf(content_id));
		params.put("content", content);
		params.put("comment_id", String.valueOf(comment_id));
		new HttpTask(c, config)
				.setRequest(buildUrl("/comment/reply"), params, null, 1)
				.setParser(new StatusParser())
				.execute3(callback);
	}

	/**
	 * 清空消息
	 */
	public final void clearMessages(Context c, String target) {
		// There is no callback, and target is put as given.
		Map<String, String> params = new HashMap<String, String>();
		params.put("target", target);
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/message/clear"), params)
				.setParser(new StatusParser())
				.execute3(null);
	}

	/**
	 * 桌面更多推荐
	 */
	public final void fetchDesktopMore(Context c, int page, RequestCallback callback) {
		// The page size of 8 is the smallest list size in this class.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("page_size", "8");
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/desktop/more"), params)
				.setParser(new DesktopMoreParser())
				.execute3(callback);
	}

	/** 直播详情与实时状态 */

	public final void fetchLiveRoom(Context c, int liveId, RequestCallback callback) {
		// Uses the same path as fetchLiveDetail, but through the builder task with
		// LiveDetailParser, without page_size, and with both cache flags explicitly false.
		Map<String, String> params = new HashMap<String, String>();
		params.put("live_id", String.valueOf(liveId));
		new HttpTask(c.getApplicationContext(), config)
				.setRequestParams(buildUrl("/live/detail"), params)
				.setParser(new LiveDetailParser())
				.setUseCache(false)
				.setSaveCache(false)
				.execute3(callback);
	}

	/**
	 * No parser is set and null is the callback. leaveLiveRoom is the same call on the leave path.
	 */
	public final void enterLiveRoom(Context c, int liveId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("live_id", String.valueOf(liveId));
		new HttpTask(c.getApplicationContext(), config)
				.setRequestParams(buildUrl("/live/realtime/enter"), params)
				.setUseCache(false)
				.setSaveCache(false)
				.execute3(null);
	}

	public final void leaveLiveRoom(Context c, int liveId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("live_id", String.valueOf(liveId));
		new HttpTask(c.getApplicationContext(), config)
				.setRequestParams(buildUrl("/live/realtime/leave"), params)
				.setUseCache(false)
				.setSaveCache(false)
				.execute3(null);
	}

	/**
	 * Both cache flags are explicitly false, like the other live realtime calls, and
	 * LiveOnlineParser handles the response.
	 */
	public final void fetchLiveOnline(Context c, int liveId, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("live_id", String.valueOf(liveId));
		new HttpTask(c.getApplicationContext(), config)
				.setRequestParams(buildUrl("/live/realtime/online"), params)
				.setParser(new LiveOnlineParser())
				.setUseCache(false)
				.setSaveCache(false)
				.execute3(callback);
	}

	/**
	 * The channel argument shadows the channel field, so the request carries the caller's value.
	 * fetchAdInfos differs only in path and in using the list parser.
	 */
	public final void fetchAdInfo(Context c, int position, String channel, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("position", String.valueOf(position));
		params.put("channel", channel);
		new HttpTask(c.getApplicationContext(), config)
				.setRequestParams(buildUrl("/ad/info"), params)
				.setParser(new AdInfoParser())
				.setUseCache(true)
				.setSaveCache(true)
				.execute3(callback);
	}


	public final void fetchAdInfos(Context c, int position, String channel, RequestCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("position", String.valueOf(position));
		params.put("channel", channel);
		new HttpTask(c.getApplicationContext(), config)
				.setRequestParams(buildUrl("/ad/infos"), params)
				.setParser(new AdInfoListParser())
				.setUseCache(true)
				.setSaveCache(true)
				.execute3(callback);
	}

	/**
	 * Sends an empty map with both cache flags off and parses with AdListParser.
	 */
	public final void fetchAdCurrency(Context c, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		new HttpTask(c.getApplicationContext(), config)
				.setRequestParams(buildUrl("/ad/currency"), params)
				.setParser(new AdListParser())
				.setUseCache(false)
				.setSaveCache(false)
				.execute3(callback);
	}

	/**
	 * audioAdItemId is sent under the key startup_page_id, and type is sent as its decimal string.
	 * There is no callback.
	 */
	public final void reportAdStat(Context c, int audioAdItemId, int type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("startup_page_id", String.valueOf(audioAdItemId));
		params.put("type", String.valueOf(type));
		new HttpTask(c.getApplicationContext(), config)
				.setRequestParams(buildUrl("/ad/stat"), params)
				.setUseCache(false)
				.setSaveCache(false)
				.execute3(null);
	}

	/**
	 * Gathers the model, OS name, SDK level, ANDROID_ID and DeviceInfo values into one map. It
	 * sends them through requestWith with a final argument of 1, a null model class and a null
	 * callback.
	 */
	public final void reportDeviceStatistics(Context c) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("machine", android.os.Build.MODEL);
		params.put("os_name", "android");
		// SDK_INT is turned into text by joining it to an empty string.
		params.put("os_version", "" + android.os.Build.VERSION.SDK_INT);
		params.put("os_id", android.provider.Settings.Secure.getString(c.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
		params.put("mac", DeviceInfo.getWlanMacAddress());
		params.put("imei", DeviceInfo.getDeviceId2(c));
		params.put("resolution", DeviceInfo.getScreenSize(c));

		params.put("display", "" + DeviceInfo.getScreenInches(c));

		new com.lannorix.lib.api2.reconstruct.HttpTask<Object>(c.getApplicationContext(), config, null)
				.requestWith(buildUrl("/statistics/device"), params, 1)
				.execute4(null);
	}

	/**
	 * Builds the same request as fetchHomepage. The channel argument shadows the field and is sent
	 * as type only when non-empty.
	 */
	public final void fetchHomepageByChannel(Context c, String channel, RequestCallback callback) {
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(channel)) {
			params.put("type", channel);
		}
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/homepage/index"), params)
				.setUseCache(true)
				.setSaveCache(true)
				.setParser(new HomepageParser())
				.execute3(callback);
	}


	/**
	 * 专辑排行榜
	 * @param rank_id 排行榜id
	 * @param period_type 排行时间段
	 */
	public final void fetchAlbumRank(Context c, String rank_id, String period_type, AbstractListCallback<RankItem> callback) {
		// rank_id and period_type are put unchanged. The album, podcaster and content rank calls
		// differ only in path and all expect RankItem lists.
		Map<String, String> params = new HashMap<String, String>();
		params.put("rank_id", rank_id);
		params.put("period_type", period_type);
		new com.lannorix.lib.api2.reconstruct.HttpTask<>(c.getApplicationContext(), config, RankItem.class)
				.request(buildUrl("/rank3/album"), params)
				.execute4(callback);
	}
	/**
	 * 获取主播排行
	 */
	public final void fetchPodcasterRank(Context c, String rank_id, String period_type, AbstractListCallback<RankItem> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("rank_id", rank_id);
		params.put("period_type", period_type);
		new com.lannorix.lib.api2.reconstruct.HttpTask<>(c.getApplicationContext(), config, RankItem.class)
				.request(buildUrl("/rank3/podcaster"), params)
				.execute4(callback);
	}
	/**
	 * 节目排行榜
	 */
	public final void fetchContentRank(Context c, String rank_id, String period_type, AbstractListCallback<RankItem> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("rank_id", rank_id);
		params.put("period_type", period_type);
		new com.lannorix.lib.api2.reconstruct.HttpTask<>(c.getApplicationContext(), config, RankItem.class)
				.request(buildUrl("/rank3/content"), params)
				.execute4(callback);
	}
	/**
	 * 节目热度排行
	 */
	public final void fetchContentHotRank(Context context, RequestCallback callback) {
		// All three hot-rank calls send an empty map. The content and subscribe ranks use
		// RankListParser, while the podcast one uses PodcastRankParser.
		HashMap<String, String> params = new HashMap<>();
		new HttpTask(context, config)
				.setRequestParams(buildUrl("/user/getContentHotRank"), params)
				.setParser(new RankListParser())
				.execute3(callback);
	}
	/**
	 * 关注专辑排行榜
	 */
	public final void fetchSubscribeAlbumRank(Context context, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		new HttpTask(context, config)
				.setRequestParams(buildUrl("/user/getSubscribeAlbumRank"), params)
				.setParser(new RankListParser())
				.execute3(callback);
	}
	/** 主播榜 */
	public final void fetchPodcastHotRank(Context context, RequestCallback callback) {
		HashMap<String, String> params = new HashMap<>();
		new HttpTask(context, config)
				.setRequestParams(buildUrl("/user/getPodCastHotRank"), params)
				.setParser(new PodcastRankParser())
				.execute3(callback);
	}

	/**
	 * 获取栏目内容列表
	 */
	public final void fetchCategoryContentPage(Context c, long subCateId, int page, int sort_type, RequestCallback callback) {
		// Sends only the sub category id to a path with a fixed suffix segment, and sets both
		// cache flags.
		Map<String, String> params = new HashMap<String, String>();
		params.put("sub_category_id", String.valueOf(subCateId));
		params.put("page", String.valueOf(page));
		params.put("page_size", "20");
		params.put("sort_type", String.valueOf(sort_type));
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/category/content/danxinben"), params)
				.setUseCache(true)
				.setSaveCache(true)
				.setParser(new ProgramListParser())
				.execute3(callback);
	}

	/**
	 * Sends no parameters and uses the same HomepageParser and cache flags as fetchHomepage, on a
	 * suffixed path.
	 */
	public final void fetchHomepageIndexAlt(Context c, RequestCallback callback) {
		new HttpTask(c, config)
				.setRequestParams(buildUrl("/homepage/index/danxinben"), null)
				.setUseCache(true)
				.setSaveCache(true)
				.setParser(new HomepageParser())
				.execute3(callback);
	}
	/** ApiConfig */

	@Override
	public final String getApiHost() {
		// Each ApiConfig method here forwards to the wrapped config, except getChannel.
		return config.getApiHost();
	}

	@Override
	public final String getSecureApiHost() {
		return config.getSecureApiHost();
	}

	@Override
	public final String getWebHost() {
		return config.getWebHost();
	}

	@Override
	public final String getImageHost() {
		return config.getImageHost();
	}

	@Override
	public final String getStaticHost() {
		return config.getStaticHost();
	}

	@Override
	public final String getChannel() {
		// Not forwarded: returns the local field, which nothing in this class reassigns after its
		// initialiser.
		return channel;
	}

	@Override
	public final void setToken(String token) {
		// Hands the token to the wrapped config, the same object every task in this class is built
		// with.
		config.setToken(token);
	}

	@Override
	public final Map<String, String> getHeaders() {
		return config.getHeaders();
	}

	@Override
	public final String getApiHostSecondary() {
		return config.getApiHostSecondary();
	}

	@Override
	public final String getUserAgent() {
		return config.getUserAgent();
	}

	@Override
	public final String getMobileKey() {
		return config.getMobileKey();
	}

	@Override
	public final String getUserToken() {
		return config.getUserToken();
	}

	@Override
	public final String getProductCode() {
		return config.getProductCode();
	}

	@Override
	public final Map<String, String> getExtraParams() {
		return config.getExtraParams();
	}

	@Override
	public final void reportEvent(String key) {
		config.reportEvent(key);
	}
}
