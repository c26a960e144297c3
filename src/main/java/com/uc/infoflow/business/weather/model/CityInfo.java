/*
 * A plain holder with public fields. districts starts as an empty list rather than null.
 */
package com.uc.infoflow.business.weather.model;

import java.util.ArrayList;

/**
 * One city of the city table with the districts known for it.
 */
public final class CityInfo {
    public String province;
    public String city;
    public String code;
    public ArrayList<String> districts = new ArrayList<>();
}
