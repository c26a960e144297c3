/*
 * Wraps every caller listener in a Forwarder registered with the platform on the main looper, and
 * remembers the pair so removeUpdates can find the Forwarder from the caller's listener. A fix
 * travels from the main looper to the background thread for name(), then to the UI thread for the
 * caller, while status and provider callbacks pass straight through. When the provider is unusable
 * or permission is refused, a LocateSimInfoTask is posted on the UI thread instead.
 * requestSingleUpdate uses the same path with a listener that unregisters itself, so its only
 * lasting effect is the stored place.
 */
package com.uc.base.location.dex;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.uc.base.location.LocationManager;
import com.uc.base.location.UcLocation;
import com.uc.base.location.WeatherLocationListener;
import com.uc.base.system.context.AppContext;
import com.uc.util.base.thread.ThreadManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Locates through the platform's location service. Each fix is named (province, city, district)
 * with the Geocoder on the background thread, kept as the last known place, and handed on as an
 * AMapLocation. Without a usable provider the fallback listener is asked to use the SIM card.
 */
public final class LocationManagerImpl implements com.uc.webview.export.extension.ILocationManager {

    private static final LocationManagerImpl sInstance = new LocationManagerImpl();

    /** Told to locate by the SIM card when the platform cannot locate. */
    public WeatherLocationListener fallbackLocator;
    /**
     * Maps a caller's listener to its Forwarder and is guarded by its own lock, because requests
     * and removals may come from different threads.
     */
    private final HashMap<LocationListener, LocationListener> forwarders = new HashMap<LocationListener, LocationListener>();

    public static LocationManagerImpl getInstance() {
        return sInstance;
    }

    private static android.location.LocationManager platform() {
        Context context = AppContext.getApplicationContext();
        // Null when no application context is known yet; both callers then treat the platform as
        // unavailable.
        return context == null ? null : (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Asks the platform for fixes of the provider, handed named to the listener. */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, final LocationListener listener) {
        android.location.LocationManager manager = platform();
        // Covers a null context and a disabled provider. The caller's listener is then never
        // called back.
        if (manager == null || !manager.isProviderEnabled(provider)) {
            ThreadManager.post(ThreadManager.THREAD_UI, new LocateSimInfoTask(this));
            return;
        }
        // Recorded so removeUpdates, given the caller's listener, can reach the object the
        // platform actually holds.
        LocationListener forwarder = new Forwarder(listener);
        synchronized (forwarders) {
            forwarders.put(listener, forwarder);
        }
        try {
            // Passing the main looper means Forwarder's callbacks, including status and provider
            // changes, run on the main thread.
            manager.requestLocationUpdates(provider, minTime, minDistance, forwarder, Looper.getMainLooper());
        } catch (SecurityException e) {
            // A refused location permission also ends in the SIM fallback, and the caller's
            // listener gets no fix.
            ThreadManager.post(ThreadManager.THREAD_UI, new LocateSimInfoTask(this));
        }
    }

    @Override
    public void removeUpdates(LocationListener listener) {
        LocationListener forwarder;
        synchronized (forwarders) {
            // Removing under the lock means a second removal of the same listener finds null and
            // does nothing.
            forwarder = forwarders.remove(listener);
        }
        android.location.LocationManager manager = platform();
        // A listener that was never registered, or was already removed, has no Forwarder and is
        // ignored.
        if (manager != null && forwarder != null) {
            manager.removeUpdates(forwarder);
        }
    }

    /** Asks the network provider for one fix, only to refresh the last known place. */
    public void requestSingleUpdate() {
        // The listener removes itself on its first named fix. Fixes that arrive before that
        // removal runs on the UI thread are still named, and each overwrites the last place.
        requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                removeUpdates(this);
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
        });
    }

    /** Names the fix on the background thread, keeps it, and hands it on on the main thread. */
    private static final class Forwarder implements LocationListener {
        /**
         * The caller's listener; status and provider callbacks reach it directly, and fixes reach
         * it only after naming.
         */
        final LocationListener target;

        Forwarder(LocationListener target) {
            this.target = target;
        }

        @Override
        public void onLocationChanged(final Location location) {
            // Geocoder lookups block on the network, so naming runs off the main thread. The
            // result is posted back so the target receives fixes on the UI thread.
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new Runnable() {
                @Override
                public void run() {
                    final AMapLocation named = name(location);
                    ThreadManager.post(ThreadManager.THREAD_UI, new Runnable() {
                        @Override
                        public void run() {
                            target.onLocationChanged(named);
                        }
                    });
                }
            });
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            target.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            target.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            target.onProviderDisabled(provider);
        }
    }

    /**
     * Runs on the background thread from Forwarder. It copies the fix into a new AMapLocation,
     * fills a, b and c from the first address when one is found, and then records a UcLocation
     * from those same three values and the raw coordinates.
     */
    static AMapLocation name(Location location) {
        AMapLocation named = new AMapLocation(location.getProvider());
        // Location.set copies every value of the platform fix, so the result keeps its provider,
        // coordinates and accuracy.
        named.set(location);
        Context context = AppContext.getApplicationContext();
        // Without a context or a Geocoder backend, no names are looked up and only the coordinates
        // carry real values.
        if (context != null && Geocoder.isPresent()) {
            try {
                // maxResults is 1, so only the best match is used.
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    named.a = address.getAdminArea();
                    // When the address has no locality, the sub-admin area is used in its place.
                    named.b = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                    named.c = address.getSubLocality();
                }
            } catch (IOException e) {
                // the fix stays without names
            }
        }
        // The place is stored even when naming failed, so every fix is recorded. Its time is the
        // moment of naming, not the fix's own time.
        UcLocation last = new UcLocation();
        last.province = named.a;
        last.city = named.b;
        last.district = named.c;
        last.latitude = location.getLatitude();
        last.longitude = location.getLongitude();
        last.time = System.currentTimeMillis();
        // Every forwarded fix, whoever asked for it, overwrites the shared last place.
        LocationManager.setUcLocation(last);
        return named;
    }
}
