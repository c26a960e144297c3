package com.uc.base.push.business;

import android.text.TextUtils;

import com.uc.base.system.context.AppContext;
import com.uc.base.util.temp.SharedPreferencesUtil;
import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.business.weather.model.WeatherModel;

/**
 * Weather loaded anywhere in the process (the weather page, its cache) also updates the ongoing
 * notification, for the city last shown there.
 */
public final class WeatherUpdateCallback implements WeatherModel.IWeatherDataListener {
    final WeatherPolicyManager manager;

    public WeatherUpdateCallback(WeatherPolicyManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onWeatherDataLoaded(WeatherData data) {
        if (data == null || !this.manager.enabled) {
            return;
        }
        String city = this.manager.lastCity;
        if (TextUtils.isEmpty(city)) {
            city = SharedPreferencesUtil.getStringValue(AppContext.getApplicationContext(), "9BD80703F5BB04B00389D85B5455715B", "BC9C30A9DC5553AA", "");
        }
        if (TextUtils.isEmpty(city)) {
            return;
        }
        WeatherInfo info = new WeatherInfo();
        info.city = city;
        info.weatherData = data;
        this.manager.setWeather(info);
    }
}
