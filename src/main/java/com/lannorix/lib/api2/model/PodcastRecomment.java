/*
 * Bundles the parts of a podcast recommendation: a banner list, a list of new albums, a ResultList
 * of hot albums and a list of PodcastRecommend rank entries. Each field is null until set. The
 * getters return the stored collection itself, so a caller that modifies it changes this object's
 * state.
 */
package com.lannorix.lib.api2.model;

import java.util.ArrayList;

public class PodcastRecomment{
    private ArrayList<Banner> podcastBanner;
    private ArrayList<Album> podcastNew;
    /**
     * Unlike the other three fields, this one is a ResultList rather than an ArrayList, so callers
     * reach its albums through that type's accessors.
     */
    private ResultList<Album> podcastHot;
    private ArrayList<PodcastRecommend> hotRanks;
    
    public ArrayList<Banner> getPodcastBanner() {
		return podcastBanner;
	}
	public void setPodcastBanner(ArrayList<Banner> podcastBanner) {
		this.podcastBanner = podcastBanner;
	}
	public ArrayList<Album> getPodcastNew() {
		return podcastNew;
	}
	public void setPodcastNew(ArrayList<Album> podcastNew) {
		this.podcastNew = podcastNew;
	}
	public ResultList<Album> getPodcastHot() {
		return podcastHot;
	}
	public void setPodcastHot(ResultList<Album> podcastHot) {
		this.podcastHot = podcastHot;
	}
	public ArrayList<PodcastRecommend> getHotRanks() {
		return hotRanks;
	}
	public void setHotRanks(ArrayList<PodcastRecommend> hotRanks) {
		this.hotRanks = hotRanks;
	}


}
