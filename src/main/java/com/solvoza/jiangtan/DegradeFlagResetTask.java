/*
 * Runnable that sets the showFlag boolean to false in the private degrade preferences file,
 * writing it with apply so the calling thread does not block on disk.
 */
package com.solvoza.jiangtan;

import android.content.Context;
import android.content.SharedPreferences;

final class DegradeFlagResetTask implements Runnable {
	private final LannoRixApplication si;
	DegradeFlagResetTask(LannoRixApplication si){
		this.si = si;
	}
	@Override
	public void run(){
		SharedPreferences sp = si.getSharedPreferences("degrade", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("showFlag", false);
		editor.apply();
	}
}
