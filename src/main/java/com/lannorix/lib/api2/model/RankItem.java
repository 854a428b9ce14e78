package com.lannorix.lib.api2.model;

import com.a.a.a.b_2;

import java.io.Serializable;

/**
 * Wraps one ranked entry; album, podcaster and content are separate fields, and nothing here
 * requires exactly one to be set.
 */
public class RankItem implements Serializable{

	int id;
	
	@b_2(a = "album")
	Album album;
	
	@b_2(a = "podcaster")
	Podcaster podcaster;
	
	@b_2(a = "content")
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
