/*
 * Nests the two-value SourceType enum, net and local.
 */
package com.solvoza.jiangtan.business.player;

public final class PlayerSourceTypes {
	public static enum SourceType {
		net, local;
	}
}
