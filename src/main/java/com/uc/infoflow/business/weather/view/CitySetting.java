/*
 * Holds three chosen place names and whether location mode is on.
 */
package com.uc.infoflow.business.weather.view;

public final class CitySetting {
    public String primaryCity;
    public String secondaryCity;
    public String tertiaryCity;
    public boolean useLocation;
}
