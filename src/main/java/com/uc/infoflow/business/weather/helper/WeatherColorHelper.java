/*
 * Groups codes the same way as WeatherConfig's icons but takes the code as an int. It resolves a
 * named colour through ResTools on every call, so the result follows the current resource values.
 */
package com.uc.infoflow.business.weather.helper;

import com.uc.base.util.temp.ResTools;

/**
 * The line colour of the temperature curve for a weather code: yellow for fine weather, blue-grey
 * for rain and snow, grey for the rest; -1 (unknown) uses blue-grey too.
 */
public final class WeatherColorHelper {
    private WeatherColorHelper() {
    }

    public static int getColorByType(int weatherCode) {
        switch (weatherCode) {
            case 0:
                return ResTools.getColor("default_yellow");
            case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12:
            case 13: case 14: case 15: case 16: case 17: case 19: case 21: case 22: case 23:
            case 24: case 25: case 26: case 27: case 28: case 34:
                return ResTools.getColor("default_grayblue");
            case 1: case 2: case 18: case 20: case 29: case 30: case 31: case 35: case 53:
                return ResTools.getColor("default_grey");
            default:
                // Any code outside the listed groups gets blue-grey. WeatherConfig shows the same
                // unknown code as fine.
                return ResTools.getColor("default_grayblue");
        }
    }
}
