/*
 * Holds one forecast day as text; the int constructor turns the low and high temperatures into
 * decimal strings and leaves the weather code and date null.
 */
package com.uc.infoflow.business.weather.model;

/**
 * One day of the forecast: its low and high temperature and the weather code.
 */
public final class WeatherInfo {
    public String lowTemp;
    public String highTemp;
    public String weatherCode;
    public String date;

    public WeatherInfo() {
    }

    public WeatherInfo(int lowTemp, int highTemp) {
        this.lowTemp = String.valueOf(lowTemp);
        this.highTemp = String.valueOf(highTemp);
    }
}
