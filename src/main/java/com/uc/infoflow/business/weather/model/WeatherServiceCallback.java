/*
 * One method receives every weather request outcome; the type number decides what the object
 * argument holds, so implementers cast it by type.
 */
package com.uc.infoflow.business.weather.model;

import com.uc.business.IBusinessRequest;

/**
 * Told when a weather request ends: type 0 carries the WeatherData, type 2 says the city table
 * gained districts.
 */
public interface WeatherServiceCallback {
    void onServiceCallback(int requestType, Object object, IBusinessRequest request);
}
