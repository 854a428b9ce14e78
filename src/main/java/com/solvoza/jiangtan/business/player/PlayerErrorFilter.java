/*
 * Decides for a player error code whether it is handled; PlayerCallbackAdapter returns this answer
 * to the player.
 */
package com.solvoza.jiangtan.business.player;

public interface PlayerErrorFilter {
	public boolean filter(int error);
}
