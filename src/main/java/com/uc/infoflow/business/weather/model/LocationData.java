/*
 * A plain holder of public strings, all null until set. Coordinates are kept as text, and
 * CityLocationInfo adds no fields to it.
 */
package com.uc.infoflow.business.weather.model;

/**
 * A place the weather is asked for: names from a locate fix or the user's choice, with the
 * optional codes and coordinates of the fix.
 */
public class LocationData {
    public String province;
    public String city;
    public String county;
    public String cityCode;
    public String countyCode;
    public String longitude;
    public String latitude;
}
