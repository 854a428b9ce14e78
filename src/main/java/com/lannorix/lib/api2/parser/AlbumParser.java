/*
 * Parses an album-detail response into an Album. resolve copies the error code and message, then
 * parseAlbum reads album fields and tags from data.album, an optional podcaster from data.podcast,
 * paging and tracks from data.content_list, and related albums from data.related_list. Missing
 * data, album or content_list nodes surface as NullPointerException, which resolve turns into code
 * -1 only when the code read was 0.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理专辑详情解析
 */
public final class AlbumParser implements StringResolver {
	@Override
	public final ApiResult resolve(String json) {
		ApiResult retObject = new ApiResult();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The default of 0 lets the NullPointerException handler tell an apparently successful
			// response with missing nodes apart from one carrying a server error code.
			retObject.setCode(jsonObject.optInt("error_code", 0));
			retObject.setMessage(jsonObject.optString("error_msg",""));
			retObject.setData(parseAlbum(jsonObject.optJSONObject("data")));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
			if (retObject.getCode() == 0) {
				retObject.setCode(-1);
			}
		}

		return retObject;
	}
	/**
	 * 解析数据节点的data
	 */
	private static Album parseAlbum(JSONObject dataObject) throws JSONException {
		Album album = new Album();
		
		// 解析专辑信息block
		JSONObject albumObject = dataObject.optJSONObject("album");
		album.setId(albumObject.optInt("id"));
		album.setTitle(albumObject.optString("title"));
		album.setImageUrl(albumObject.optString("image_url"));
		album.setCount(albumObject.optInt("content_num"));
		
		album.setSubscribeCount(albumObject.optInt("subscribe_num"));
		album.setPlayTimes(albumObject.optInt("play_num"));
		// Only 1 means subscribed, here and for is_down below; absent fields read as 0 and give
		// false.
		album.setSubscribed(albumObject.optInt("is_subscribe") == 1 ? true : false);
		album.setDescription(albumObject.optString("describe"));
		album.setNewContentNum(albumObject.optInt("new_content_num"));
		
		album.setTagImageUrl(albumObject.optString("tag_image_url"));
		album.setUpdatedStatus(albumObject.optInt("updated_status", 0));
		album.setLastUpdatedTime(albumObject.optString("last_updated_time"));
		album.setVoiceUrl(albumObject.optString("voice_url"));
		album.setDownloadable(albumObject.optInt("is_down") == 1 ? true : false);
		
		JSONArray categoryArray = albumObject.optJSONArray("categories");
		// Joins only the first two categories, so ["News","Daily"] gives "News-Daily".
		if (categoryArray != null && categoryArray.length()>1) {
			album.setSubCategoryTitle(categoryArray.get(0)+"-"+categoryArray.get(1));
		}
		
		// 解析主播信息block
		JSONObject podcastObject = dataObject.optJSONObject("podcast");
		if (podcastObject != null) {
			Podcaster podcaster = new Podcaster();
			podcaster.setId(podcastObject.optInt("id"));
			podcaster.setRealName(podcastObject.optString("real_name"));
			podcaster.setImageUrl(podcastObject.optString("image_url"));
			podcaster.setVip(podcastObject.optInt("is_v") == 1 ? true : false);
			podcaster.setFollowed(podcastObject.optInt("is_followed") == 1 ? true : false);
			album.setPodcaster(podcaster); 
		}
		
		// 解析content数据block
		JSONObject contentObject = dataObject.optJSONObject("content_list");
		// The ResultList built from the page info becomes the album's track list: its total and
		// current page are copied onto the album, then the tracks, parsed with this album passed
		// in, are appended to it.
		ResultList<Track> trackList = JsonMapper.parsePageInfo(contentObject.optJSONObject("page"));
		album.setTotalPage(trackList.getTotalPage());
		album.setCurrentPage(trackList.getCurrentPage());
		
		trackList.addAll(JsonMapper.parseTrackList(contentObject.optJSONArray("data_list"), album));
		album.setTrackList(trackList);
		
		// 解析标签block
		JSONArray tagArray = albumObject.optJSONArray("tag_list");
		if(tagArray!=null){
			List<String> tagList = new ArrayList<String>();
			for (int i = 0; i < tagArray.length(); i++) {
				// Prefixing an empty string turns each tag into text, so a numeric tag 7 is stored
				// as "7".
				tagList.add("" + tagArray.get(i));
			}
			album.setTagList(tagList);
		}
		
		// 解析相关专辑block
		album.setRelatedList(JsonMapper.parseAlbumList(dataObject.optJSONArray("related_list")));
		
		return album;
		
	}
	
}
