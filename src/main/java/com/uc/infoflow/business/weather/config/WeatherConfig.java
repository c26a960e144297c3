/*
 * Turns a weather code string into an icon key via getIconKey. The key is then used two ways:
 * getIconName and getWeatherIcon load it as a named picture through ResTools, and
 * getWeatherIconRes maps it to a compiled drawable id. Only the fine weather icon has a night
 * variant, chosen by isNightMode from the device's local clock at call time.
 */
package com.uc.infoflow.business.weather.config;

import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.util.base.string.StringUtils;

import java.util.Calendar;

/**
 * Maps weather codes (0 fine, 1 cloudy, 2 overcast, 3-12/19/21-25 rain with 4-5 thunder,
 * 13-17/26-28/34 snow, 18/35 mist, 20/29-31/53 sand) to their icons, and tells night time.
 */
public final class WeatherConfig {
    private WeatherConfig() {
    }

    /** Night runs from 18:00 to 6:00. */
    public static boolean isNightMode() {
        // Calendar.getInstance uses the default time zone. For example, 17:59 gives hour 17 and
        // day, 18:00 gives night, 5:59 gives night, and 6:00 gives day.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 18 || hour < 6;
    }

    private static String getIconKey(String weatherCode) {
        // Passes 0 as parseInt's default value. Code 0 is fine weather, so it gets the night
        // variant after 18:00.
        int code = StringUtils.parseInt(weatherCode, 0);
        switch (code) {
            case 0:
                return isNightMode() ? "weather_fine_night" : "weather_fine";
            case 1:
                return "weather_cloudy";
            case 2:
                return "weather_overcast";
            case 4:
            case 5:
                return "weather_thunder";
            case 13: case 14: case 15: case 16: case 17: case 26: case 27: case 28: case 34:
                return "weather_snow";
            case 18: case 35:
                return "weather_mist";
            case 20: case 29: case 30: case 31: case 53:
                return "weather_sand";
            case 3: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 19:
            case 21: case 22: case 23: case 24: case 25:
                return "weather_rain";
            // Codes not listed, for example 40, give the daytime fine icon even at night, because
            // only case 0 checks isNightMode.
            default:
                return "weather_fine";
        }
    }

    /** The icon's picture name, e.g. "weather_rain.png". */
    public static String getIconName(String weatherCode) {
        return getIconKey(weatherCode) + ".png";
    }

    public static Drawable getWeatherIcon(String weatherCode) {
        return ResTools.getDrawable(getIconName(weatherCode));
    }

    /**
     * Compares the key against each known name. Any key without a branch here, including plain
     * "weather_fine", falls through to the fine drawable. A key added to getIconKey therefore also
     * needs a branch here, or it would show as fine.
     */
    public static int getWeatherIconRes(String weatherCode) {
        String key = getIconKey(weatherCode);
        if ("weather_fine_night".equals(key)) {
            return R.drawable.weather_fine_night;
        } else if ("weather_cloudy".equals(key)) {
            return R.drawable.weather_cloudy;
        } else if ("weather_overcast".equals(key)) {
            return R.drawable.weather_overcast;
        } else if ("weather_thunder".equals(key)) {
            return R.drawable.weather_thunder;
        } else if ("weather_snow".equals(key)) {
            return R.drawable.weather_snow;
        } else if ("weather_mist".equals(key)) {
            return R.drawable.weather_mist;
        } else if ("weather_sand".equals(key)) {
            return R.drawable.weather_sand;
        } else if ("weather_rain".equals(key)) {
            return R.drawable.weather_rain;
        }
        return R.drawable.weather_fine;
    }
}
