/*
 * One entry in a ranking: a numeric id plus album, podcaster and content (Track) references, each
 * filled by Gson from the key of the same name. Any of the three may be null when the JSON lacks
 * its key, so callers should check before use.
 */
package com.lannorix.lib.api2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankItem implements Serializable{

	/**
	 * Unannotated, so Gson reads it from the key id.
	 */
	int id;
	
	@SerializedName("album")
	Album album;
	
	@SerializedName("podcaster")
	Podcaster podcaster;
	
	@SerializedName("content")
	Track content;
	
	
	public Album getAlbum() {
		return album;
	}

	public void setAlbum(Album album) {
		this.album = album;
	}

	public Track getContent() {
		return content;
	}

	public void setContent(Track content) {
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}


	public Podcaster getPodcaster() {
		return podcaster;
	}

	public void setPodcaster(Podcaster podcaster) {
		this.podcaster = podcaster;
	}
}
