/*
 * Parses search responses whose layout depends on the mode given at construction. Mode 3 reads a
 * combined "data" object with intervention, album, content and podcaster sections. Modes 1, 2, 4,
 * 5 and 7 treat "data" itself as one section, and mode 6 maps it to a single track. Each helper
 * fills the shared SearchList, which is set as the result data before parsing starts, so a
 * JSONException part way through still returns the sections already filled. Paged sections get
 * their list from JsonMapper.parsePageInfo on the "page" object, then append the "data_list"
 * entries.
 */
package com.lannorix.lib.api2.parser;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.StringResolver;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SearchList;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchParser implements StringResolver {
    /**
     * Selects the response layout in resolve; any value outside 1 to 7 leaves data as an empty
     * SearchList.
     */
    public int mode;

    public SearchParser(int i) {
        this.mode = 3;
        this.mode = i;
    }

    @Override
    public final ApiResult resolve(String str) {
        SearchList searchList = new SearchList();
        ApiResult apiResult = new ApiResult("");
        try {
            JSONObject jSONObject = new JSONObject(str);
            apiResult.setCode(jSONObject.optInt("error_code", -1));
            apiResult.setMessage(jSONObject.optString("error_msg", ""));
            apiResult.setData(searchList);
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (this.mode == 3) {
                if (optJSONObject != null) {
                    parseInterventions(optJSONObject.optJSONArray("intervention_list"), searchList);
                    parseAlbums(optJSONObject.optJSONObject("album_list"), searchList);
                    parseTracks(optJSONObject.optJSONObject("content_list"), searchList);
                    parsePodcasters(optJSONObject.optJSONObject("podcast_list"), searchList);
                }
            } else if (this.mode == 1) {
                // A missing "data" is passed here as null, which each helper skips, leaving an
                // empty SearchList.
                parseTracks(optJSONObject, searchList);
            } else if (this.mode == 2) {
                parseAlbums(optJSONObject, searchList);
            } else if (this.mode == 4) {
                parseTrackList(optJSONObject, searchList);
            } else if (this.mode == 5) {
                parseAlbums(optJSONObject, searchList);
            } else if (this.mode == 6) {
                // Mode 6 replaces the SearchList with the single parsed track, so callers get a
                // different data type for this mode.
                apiResult.setData(JsonMapper.parseTrack(optJSONObject));
            } else if (this.mode == 7) {
                parsePodcasters(optJSONObject, searchList);
            }
        } catch (JSONException jSONException) {
        }
        // A JSONException is dropped without a trace; if the text itself was not JSON, code and
        // message keep the values from the constructor.
        return apiResult;
    }

    /**
     * An entry that is not an object throws JSONException before the list is stored, so the track
     * section stays unset and resolve returns what earlier sections filled.
     */
    private static void parseTracks(JSONObject jSONObject, SearchList searchList) throws JSONException {
        if (jSONObject != null) {
            ResultList<Track> parsePageInfo = JsonMapper.parsePageInfo(jSONObject.optJSONObject("page"));
            JSONArray optJSONArray = jSONObject.optJSONArray("data_list");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    parsePageInfo.add(JsonMapper.parseTrack(optJSONArray.getJSONObject(i)));
                }
            }
            searchList.setTrackCount(parsePageInfo.size());
            searchList.setTrackList(parsePageInfo);
        }
    }

    private static void parsePodcasters(JSONObject jSONObject, SearchList searchList) throws JSONException {
        if (jSONObject != null) {
            ResultList<Podcaster> parsePageInfo = JsonMapper.parsePageInfo(jSONObject.optJSONObject("page"));
            JSONArray optJSONArray = jSONObject.optJSONArray("data_list");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    parsePageInfo.add(JsonMapper.parsePodcaster(optJSONArray.getJSONObject(i)));
                }
            }
            searchList.setPodcasterCount(parsePageInfo.size());
            searchList.setPodcasterList(parsePageInfo);
        }
    }

    /**
     * Mixes result kinds in one list by each entry's "type": 1 album, 2 track, 3 topic, 5
     * podcaster. Other values, including a missing type read as 0, are skipped. The try sits
     * inside the loop, so one bad entry is traced and skipped while the rest are kept, and the
     * count equals the number of entries accepted.
     */
    private static void parseInterventions(JSONArray jSONArray, SearchList searchList) {
        if (jSONArray != null) {
            List<Object> arrayList = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    switch (jSONObject.optInt("type", 0)) {
                        case 1:
                            arrayList.add(JsonMapper.parseAlbum(jSONObject));
                            break;
                        case 2:
                            arrayList.add(JsonMapper.parseTrack(jSONObject));
                            break;
                        case 3:
                            arrayList.add(JsonMapper.parseTopic(jSONObject));
                            break;
                        case 5:
                            arrayList.add(JsonMapper.parsePodcaster(jSONObject));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            searchList.setInterventionList(arrayList);
            searchList.setInterventionCount(arrayList.size());
        }
    }

    private static void parseAlbums(JSONObject jSONObject, SearchList searchList) throws JSONException {
        if (jSONObject != null) {
            ResultList<Album> parsePageInfo = JsonMapper.parsePageInfo(jSONObject.optJSONObject("page"));
            JSONArray jSONArray;
            // "data_list" is either a nested object carrying its own list or the list itself
            JSONObject optJSONObject = jSONObject.optJSONObject("data_list");
            if (optJSONObject != null) {
                searchList.setAlbumCount(optJSONObject.optInt("total_count"));
                jSONArray = optJSONObject.optJSONArray("data_list");
            } else {
                jSONArray = jSONObject.optJSONArray("data_list");
            }
            if (jSONArray != null) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    parsePageInfo.add(JsonMapper.parseAlbum(jSONArray.getJSONObject(i)));
                }
            }
            // The count stored last is the size of the list after the entries are added, so ten
            // albums parsed onto an empty page list give 10.
            searchList.setAlbumCount(parsePageInfo.size());
            searchList.setAlbumList(parsePageInfo);
        }
    }

    /**
     * Unlike the paged helpers, builds a plain ResultList with no "page" data and sets no track
     * count.
     */
    private static void parseTrackList(JSONObject jSONObject, SearchList searchList) throws JSONException {
        if (jSONObject != null) {
            ResultList<Track> resultList = new ResultList<>();
            JSONArray optJSONArray = jSONObject.optJSONArray("data_list");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    resultList.add(JsonMapper.parseTrack(optJSONArray.getJSONObject(i)));
                }
            }
            searchList.setTrackList(resultList);
        }
    }
}
