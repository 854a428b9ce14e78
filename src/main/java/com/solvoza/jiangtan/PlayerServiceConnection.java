/*
 * Service connection that stores the bound player service's binder on the application when the
 * connection is made and sets it back to null when the service disconnects. Code that reads
 * playerBinder must therefore allow for null.
 */
package com.solvoza.jiangtan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solvoza.jiangtan.business.player.NewPlayerService;

final class PlayerServiceConnection implements ServiceConnection {
	private final LannoRixApplication application;
	PlayerServiceConnection(LannoRixApplication si){
		this.application = si;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		application.playerBinder = (NewPlayerService.PlayerBinder)service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		application.playerBinder = null;
	}	
}
