package com.uc.infoflow.business.weather.model;

/**
 * The place a map locate fix resolved to, handed to the weather location listener.
 */
public class CityLocationInfo extends LocationData {
}
