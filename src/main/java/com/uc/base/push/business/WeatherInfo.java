package com.uc.base.push.business;

import com.uc.infoflow.business.weather.model.WeatherData;

/**
 * The weather the ongoing notification shows: the city and its weather data.
 */
public final class WeatherInfo {
    public String city;
    public WeatherData weatherData;

    public String getCity() {
        return city;
    }
}
