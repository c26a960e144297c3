/*
 * A process-wide singleton over a private SharedPreferences file. Each call fetches the file again
 * from the application context, so a context must exist first. setValue saves with apply, which
 * returns at once and writes later; reads through the same preferences see the new value
 * immediately.
 */
package com.uc.business.us;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.context.AppContext;

/**
 * What the dispatch server told about where the device is: city, carrier (isp), the serial
 * number it gave (sn) and the location parameter (cp_param), kept in the "location_city"
 * SharedPreferences file.
 */
public class LocationCityStore {

    private static final LocationCityStore sInstance = new LocationCityStore();

    public static LocationCityStore getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return AppContext.getApplicationContext().getSharedPreferences("location_city", Context.MODE_PRIVATE);
    }

    /** The value, or "" when the server never gave it. */
    public String getValue(String key) {
        return prefs().getString(key, "");
    }

    public String getString(String key) {
        return getValue(key);
    }

    public void setValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
