/*
 * Fills missing display fields in place and only where they are null, so values the server set are
 * never overwritten; a null answer is ignored.
 */
package com.uc.infoflow.business.weather.util;

import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.business.weather.model.WeatherInfo;

/**
 * Fills the derived fields of an answer before it is shown: the icon type falls back to the
 * weather code and the range to today's low and high.
 */
public final class WeatherDataUtils {
    private WeatherDataUtils() {
    }

    public static void process(WeatherData data) {
        if (data == null) {
            return;
        }
        if (data.weatherType == null) {
            data.weatherType = data.weatherCode;
        }
        // Example: today's 3 and 12 give "3°~12°"; with no forecast days, or either temperature
        // null, the range stays null.
        if (data.temperatureRange == null && !data.forecast.isEmpty()) {
            WeatherInfo today = data.forecast.get(0);
            if (today.lowTemp != null && today.highTemp != null) {
                data.temperatureRange = today.lowTemp + "°~" + today.highTemp + "°";
            }
        }
    }
}
