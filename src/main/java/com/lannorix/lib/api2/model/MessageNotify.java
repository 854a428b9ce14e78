/*
 * Holds three integer counters named subscribe, reply and follow. There is no logic beyond the
 * getters and setters, and each count stays zero until it is set.
 */
package com.lannorix.lib.api2.model;

public class MessageNotify {
	private int subscribe;
	private int reply;
	private int follow;
	public int getSubscribe() {
		return subscribe;
	}
	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}
	public int getReply() {
		return reply;
	}
	public void setReply(int reply) {
		this.reply = reply;
	}
	public int getFollow() {
		return follow;
	}
	public void setFollow(int follow) {
		this.follow = follow;
	}
	
	
}
