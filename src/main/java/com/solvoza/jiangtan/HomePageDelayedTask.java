/*
 * Runnable posted after a home-page request fails; it reinitialises the player manager through the
 * application that the callback holds.
 */
package com.solvoza.jiangtan;

final class HomePageDelayedTask implements Runnable {
	private final HomePageCallback callback;
	HomePageDelayedTask(HomePageCallback callback){
		this.callback = callback;
	}
	@Override
	public void run() {
		callback.application.initPlayerManager();
	}
}
