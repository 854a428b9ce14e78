/*
 * Turns the JSON of the home page's editor picks into an ApiResult. resolve reads error_code and
 * error_msg, then the page object inside data for paging, and hands data_list to
 * parseEditorRecommendList. That method builds one EditorRecomment per element and attaches a
 * content object chosen by its type. A JSON error or a missing object stops the parse: the
 * exception is printed and the result is returned with whatever was set before it.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.EditorRecomment;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页编辑推荐
 *
 */
public final class DesktopMoreParser implements StringResolver {

	@Override
	public final ApiResult resolve(String rawData) {

		ApiResult result = new ApiResult();

		try {
			JSONObject json = new JSONObject(rawData);
			// A reply without error_code gets -1 rather than 0.
			result.setCode(json.optInt("error_code", -1));
			result.setMessage(json.optString("error_msg", ""));
			JSONObject dataObject = json.optJSONObject("data");
			// A missing data object makes this line throw NullPointerException; the catch below
			// then leaves the code and message set but no data.
			JSONObject pageObject = dataObject.optJSONObject("page");
			ResultList<EditorRecomment> resultList = new ResultList<EditorRecomment>();
			if (pageObject != null) {
				resultList.setTotalPage(pageObject.optInt("total_page"));
				resultList.setCurrentPage(pageObject.optInt("page"));
				resultList.setPageSize(pageObject.optInt("page_size"));

				// hasNext is true only while pages remain: total_page 5 with page 3 gives true,
				// page 5 of 5 gives false. Without a page object no paging values are set here.
				if (resultList.getTotalPage() > resultList.getCurrentPage()) {
					resultList.setHasNext(true);
				} else {
					resultList.setHasNext(false);
				}
			}
			resultList.addAll(parseEditorRecommendList(dataObject
					.optJSONArray("data_list")));
			result.setData(resultList);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static List<EditorRecomment> parseEditorRecommendList(
			JSONArray dataArray) throws JSONException, NullPointerException {

		List<EditorRecomment> resultList = new ArrayList<EditorRecomment>();

		// A null data_list yields an empty list rather than an exception.
		for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
			JSONObject object = dataArray.getJSONObject(i);

			EditorRecomment editorRecomment = new EditorRecomment();

			editorRecomment.setTitle(object.optString("title"));
			editorRecomment.setImageUrl(object.optString("image_url"));
			editorRecomment.setType(object.optInt("type", 0));

			// type picks the content: 1 the album id, 2 the id under content as a Track, 3 the
			// topic id, 4 the web url string, 5 the podcast id; any other type keeps no content.
			// If a type's object is missing, a NullPointerException is thrown and the whole list
			// is lost, because addAll is never reached.
			if (editorRecomment.getType() == 1) {
				Album album = new Album();
				album.setId(object.optJSONObject("album").optInt("id", 0));
				editorRecomment.setContent(album);
			} else if (editorRecomment.getType() == 2) {
				Track track = new Track();
				track.setId(object.optJSONObject("content").optInt("id", 0));
				editorRecomment.setContent(track);
			} else if (editorRecomment.getType() == 3) {
				Topic topic = new Topic();
				topic.setId(object.optJSONObject("topic").optInt("id", 0));
				editorRecomment.setContent(topic);
			}else if (editorRecomment.getType() == 4) {
				editorRecomment.setContent(object.optJSONObject("web").optString("url"));
			}else if (editorRecomment.getType() == 5) {
				Podcaster podcaster = new Podcaster();
				podcaster.setId(object.optJSONObject("podcast").optInt("id", 0));
				editorRecomment.setContent(podcaster);
			}

			resultList.add(editorRecomment);
		}
		return resultList;
	}
}
