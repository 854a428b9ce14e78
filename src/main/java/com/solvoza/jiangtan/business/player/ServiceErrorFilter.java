/*
 * Error filter that passes every player error code to the owning service's handlePlayerError and
 * returns its answer unchanged.
 */
package com.solvoza.jiangtan.business.player;

final class ServiceErrorFilter implements PlayerErrorFilter {
	ServiceErrorFilter(NewPlayerService owner) {
		this.owner = owner;
	}

	final NewPlayerService owner;

	@Override
	public final boolean filter(int error) {
		return this.owner.handlePlayerError(error);
	}
}
