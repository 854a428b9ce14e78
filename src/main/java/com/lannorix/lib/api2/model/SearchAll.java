/*
 * Aggregates one search across three result kinds: albums, content items and podcasters. Each kind
 * is held as a PageResult subclass that Gson fills from album_data, content_data and
 * podcaster_data. reSetData replaces all three pages at once, and addData appends later pages to
 * the matching list, but only when that page and its list already exist. The count methods compare
 * loaded items with page totals, and the hasNext methods compare total pages with the current page
 * to decide whether more can be loaded.
 */
package com.lannorix.lib.api2.model;

import com.google.gson.annotations.SerializedName;
import com.lannorix.lib.api2.image.DimensionUtil;

import java.io.Serializable;
import java.util.List;

public class SearchAll implements Serializable {


    @SerializedName("album_data")
    SearchAlbumPage albumData;


    @SerializedName("content_data")
    SearchContentPage contentData;

    @SerializedName("podcaster_data")
    PodcasterPage podcasterData;

    public SearchAlbumPage getAlbumData() {
        return albumData;
    }

    public void setAlbumData(SearchAlbumPage albumData) {
        this.albumData = albumData;
    }

    public SearchContentPage getContentData() {
        return contentData;
    }

    public void setContentData(SearchContentPage contentData) {
        this.contentData = contentData;
    }

    public PodcasterPage getPodcasterData() {
        return podcasterData;
    }

    public void setPodcasterData(PodcasterPage podcasterData) {
        this.podcasterData = podcasterData;
    }


    /**
     * Counts only items loaded so far; returns 0 when the page or its list is null.
     */
    public int getAlbumCount(){
        if(albumData!=null && albumData.getDataList()!=null){
            return getAlbumData().getDataList().size();
        }
        return 0;
    }
    /**
     * Never returns less than the loaded size. With 20 loaded and total_count 15 it returns 20;
     * with total_count 120 it returns 120. Without page info it falls back to the loaded size.
     */
    public int getTotalAlbumCount(){
        if(albumData!=null && albumData.getDataList()!=null){
            int size = albumData.getDataList().size();
            if(albumData.getPage()!=null){
                int totalCount = albumData.getPage().getTotal_count();
                totalCount = totalCount <= size ? size : totalCount;
                return totalCount;
            }else{
                return size;
            }
        }
        return 0;
    }

    public int getTrackCount(){
        if(contentData!=null && contentData.getDataList()!=null){
            return contentData.getDataList().size();
        }
        return 0;
    }
    /**
     * Same rule as getTotalAlbumCount, applied to content items.
     */
    public int getTotalTrackCount(){
        if(contentData!=null && contentData.getDataList()!=null){
            int size = contentData.getDataList().size();
            if(contentData.getPage()!=null){
                int totalCount = contentData.getPage().getTotal_count();
                return totalCount <= size ? size : totalCount;
            }else{
                return size;
            }
        }
        return 0;
    }

    public int getPodcasterCount(){
        if(podcasterData!=null && podcasterData.getDataList()!=null){
            return podcasterData.getDataList().size();
        }
        return 0;
    }
    /**
     * Same rule as getTotalAlbumCount, applied to podcasters.
     */
    public int getTotalPodcasterCount(){
        if(podcasterData!=null && podcasterData.getDataList()!=null){
            int size = podcasterData.getDataList().size();
            if(podcasterData.getPage()!=null){
                int totalCount = podcasterData.getPage().getTotal_count();
                return totalCount <= size ? size : totalCount;
            }else{
                return size;
            }
        }
        return 0;
    }


    /**
     * 重置搜索结果
     * 所有类目都重置
     */
    public void reSetData(SearchAll result){
        // A null result clears all three kinds by installing new page objects rather than keeping
        // old data.
        if(result==null){
            albumData = new SearchAlbumPage();
            contentData = new SearchContentPage();
            podcasterData = new PodcasterPage();
        }else{
            // Each kind is taken from result only when its list is non-empty. Otherwise a new page
            // replaces it, so items from an earlier search do not survive.
            if(result.getAlbumData()!=null
                    && !DimensionUtil.isEmpty(result.getAlbumData().getDataList())){
                // Keeps the result's own page object, so later addData calls append into that
                // object's list.
                albumData = result.getAlbumData();
            }else{
                albumData = new SearchAlbumPage();
            }

            if(result.getContentData()!=null
                    && !DimensionUtil.isEmpty(result.getContentData().getDataList())){
                contentData = result.getContentData();
            }else{
                contentData = new SearchContentPage();
            }

            if(result.getPodcasterData()!=null
                    && !DimensionUtil.isEmpty(result.getPodcasterData().getDataList())){
                podcasterData = result.getPodcasterData();
            }else{
                podcasterData = new PodcasterPage();
            }
        }
    }


    /**
     * Dispatches on the runtime class of result; the raw PageResult parameter lets one method
     * serve all three kinds.
     */
    public void addData(PageResult result) {
        if (result == null) return;

        if (result instanceof SearchAlbumPage) {
            // An empty incoming list, or a missing current page or list, makes this a no-op. Only
            // items are appended; the page info stays as it was, so hasNextAlbum still reads the
            // old values.
            if (!DimensionUtil.isEmpty(result.getDataList()) && albumData != null && albumData.getDataList() != null) {
                albumData.getDataList().addAll(result.getDataList());
            }
        }

        if (result instanceof SearchContentPage) {
            if (!DimensionUtil.isEmpty(result.getDataList()) && contentData != null && contentData.getDataList() != null) {
                contentData.getDataList().addAll(result.getDataList());
            }
        }

        if (result instanceof PodcasterPage) {
            if (!DimensionUtil.isEmpty(result.getDataList()) && podcasterData != null && podcasterData.getDataList() != null) {
                podcasterData.getDataList().addAll(result.getDataList());
            }
        }
    }


    /**
     * Returns the held list itself, not a copy, or null when no album page is held.
     */
    public List<SearchAlbum> getAlbumList(){
        return albumData!=null ? albumData.getDataList() : null;
    }
    public List<SearchContent> getTrackList(){
        return contentData!=null ? contentData.getDataList() : null;
    }
    public List<Podcaster> getPodcasterList(){
        return podcasterData!=null ? podcasterData.getDataList() : null;
    }


    /**
     * True only when page info exists and total_page exceeds the current page number. For example,
     * page 2 of 5 gives true and page 5 of 5 gives false.
     */
    public boolean hasNextAlbum(){
        return albumData!=null
                && albumData.getPage()!=null
                && albumData.getPage().getTotal_page()>albumData.getPage().getPage();
    }
    public boolean hasNextTrack(){
        return contentData!=null
                && contentData.getPage()!=null
                && contentData.getPage().getTotal_page()> contentData.getPage().getPage();
    }
    public boolean hasNextPodcaster(){
        return podcasterData!=null
                && podcasterData.getPage()!=null
                && podcasterData.getPage().getTotal_page()> podcasterData.getPage().getPage();
    }

}
