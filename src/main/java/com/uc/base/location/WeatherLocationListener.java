/*
 * One callback carries a LocationData; the other takes no arguments, so the implementation must
 * work out the SIM-based city itself.
 */
package com.uc.base.location;

import com.uc.infoflow.business.weather.model.LocationData;

/**
 * Told where the weather is to be shown: a located city, or, when locating fails or times out,
 * asked to fall back to the city the SIM card tells.
 */
public interface WeatherLocationListener {
    void onLocationChanged(LocationData location);

    void locateBySimInfo();
}
