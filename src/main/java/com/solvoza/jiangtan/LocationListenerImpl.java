package com.solvoza.jiangtan;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Location updates requested in LannoRixApplication.onCreate; each new location is handed to the
 * application, which stores latitude and longitude in DeviceInfo.
 */
final class LocationListenerImpl implements LocationListener {
	private final LannoRixApplication si;
	LocationListenerImpl(LannoRixApplication si){
		this.si = si;
	}
	@Override
	public void onLocationChanged(Location location) {
		LannoRixApplication.deliverLocation(si, location);
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	@Override
	public void onProviderEnabled(String provider) {
	}
	@Override
	public void onProviderDisabled(String provider) {
	}
}
