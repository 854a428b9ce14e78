/*
 * Pairs a podcaster number string with a list of Album objects. Both fields stay null until their
 * setters run.
 */
package com.lannorix.lib.api2.model;

import java.util.ArrayList;

public class PodCastRadioInfo {
	
	private static final long serialVersionUID = 1L;
    private String podcasterNum;
    private ArrayList<Album> PodCastRadioList;
    
    
    public String getPodcasterNum() {
		return podcasterNum;
	}
	public void setPodcasterNum(String podcasterNum) {
		this.podcasterNum = podcasterNum;
	}
	
	
	public ArrayList<Album> getPodCastRadioList() {
		return PodCastRadioList;
	}
	public void setPodCastRadioList(ArrayList<Album> podCastRadioList) {
		// The field name starts with an upper-case letter, so the parameter does not shadow it and
		// the assignment needs no this.
		PodCastRadioList = podCastRadioList;
	}
    
    
}
