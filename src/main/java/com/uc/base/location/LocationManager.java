/*
 * Every member is static. The last place is held in one field that setUcLocation writes and
 * getUcLocation reads from any thread. refresh reaches LocationManagerImpl, whose naming step is
 * what calls setUcLocation.
 */
package com.uc.base.location;

import com.uc.base.location.dex.LocationDexHandler;
import com.uc.base.location.dex.LocationManagerImpl;

/**
 * The device's last known place. sController is the location controller, set when the
 * framework creates it; it locates for the weather panel.
 */
public class LocationManager {

    public static LocationDexHandler sController;

    private static final LocationManager sInstance = new LocationManager();
    /**
     * volatile, so a place stored on the background thread is seen by readers on other threads.
     */
    private static volatile UcLocation sLocation;

    public static LocationManager getInstance() {
        return sInstance;
    }

    /** The last place found, or null when none is known yet. */
    public static UcLocation getUcLocation() {
        return sLocation;
    }

    public static void setUcLocation(UcLocation location) {
        sLocation = location;
    }

    /** Asks for a new fix; getUcLocation answers it once it comes. */
    public static void refresh() {
        // Returns at once. When no provider is usable, nothing is stored and the previous place
        // stays.
        LocationManagerImpl.getInstance().requestSingleUpdate();
    }
}
