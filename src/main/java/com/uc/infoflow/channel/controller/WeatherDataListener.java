/*
 * Forwards each loaded set of weather data to the flash handler's weather window. That window must
 * already exist when the data arrives.
 */
package com.uc.infoflow.channel.controller;

import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.business.weather.model.WeatherModel;

final class WeatherDataListener implements WeatherModel.IWeatherDataListener {
    final FlashHandler holder;

    WeatherDataListener(FlashHandler flashHandler) {
        holder = flashHandler;
    }

    @Override
    public final void onWeatherDataLoaded(WeatherData weatherData) {
        holder.weatherWindow.updateWeather(weatherData);
    }
}
