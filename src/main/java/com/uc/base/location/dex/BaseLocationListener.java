/*
 * Implements the platform LocationListener by turning each of its four callbacks into an abstract
 * handle method, so a subclass must implement all five handlers. Only onLocationChanged branches:
 * an AMapLocation, which is a Location subtype, is cast and sent to handleAMapLocation, and any
 * other Location goes to handleLocationChanged.
 */
package com.uc.base.location.dex;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;

/**
 * A location listener that hands fixes carrying place names (AMapLocation) and plain fixes to
 * separate methods.
 */
public abstract class BaseLocationListener implements LocationListener {

    public abstract void handleAMapLocation(AMapLocation location);

    public abstract void handleLocationChanged(Location location);

    public abstract void handleStatusChanged(String provider, int status, Bundle extras);

    public abstract void handleProviderEnabled(String provider);

    public abstract void handleProviderDisabled(String provider);

    @Override
    public void onLocationChanged(Location location) {
        // A null location fails instanceof and goes to handleLocationChanged.
        if (location instanceof AMapLocation) {
            handleAMapLocation((AMapLocation) location);
        } else {
            handleLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        handleStatusChanged(provider, status, extras);
    }

    @Override
    public void onProviderEnabled(String provider) {
        handleProviderEnabled(provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        handleProviderDisabled(provider);
    }
}
