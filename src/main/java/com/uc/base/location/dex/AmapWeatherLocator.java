/*
 * Turns one AMap fix into a CityLocationInfo for a WeatherLocationListener, matching the names
 * against WeatherModel's province and city lists. handleAMapLocation and onAlarm both check the
 * located flag. Whichever runs first acts, removes this listener from the ILocationManager and
 * sets located, so every later call does nothing. The alarm path, and any fix whose province or
 * city can't be resolved, fall back to listener.locateBySimInfo. The other location callbacks are
 * empty, so only AMap results count.
 */
package com.uc.base.location.dex;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.uc.base.location.WeatherLocationListener;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.business.weather.model.CityLocationInfo;
import com.uc.infoflow.business.weather.model.WeatherModel;
import com.uc.util.base.assistant.Alarm;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.webview.export.extension.ILocationManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AmapWeatherLocator extends BaseLocationListener implements Alarm.OnAlarmListener {
    /**
     * Guards both entry points; once true, the alarm and later fixes are ignored.
     */
    private boolean located = false;
    private WeatherLocationListener listener;
    /**
     * Filled lazily by resolveCityName and null until the first lookup.
     */
    private List blackList;
    private ILocationManager locationManager;
    /**
     * Assigned only when a fix resolves to a province and a city; otherwise it stays null.
     */
    private CityLocationInfo weatherInfo;

    public AmapWeatherLocator(WeatherLocationListener listener, ILocationManager locationManager) {
        super();
        this.listener = listener;
        this.locationManager = locationManager;
    }

    @Override // com.uc.util.base.assistant.Alarm.OnAlarmListener
    public final void onAlarm(Alarm alarm) {
        // Reached when the alarm rings before any fix was handled, so the SIM-based path takes
        // over and further updates are stopped.
        if (!this.located) {
            this.listener.locateBySimInfo();
            this.locationManager.removeUpdates(this);
            this.located = true;
        }
    }

    @Override // com.uc.base.location.dex.BaseLocationListener
    public final void handleAMapLocation(AMapLocation aMapLocation) {
        if (!this.located) {
            // The fix's a, b and c values are used as province, city and district.
            String province = aMapLocation.a;
            String city = aMapLocation.b;
            String district = aMapLocation.c;
            // An empty city skips all matching and ends in the fallback below.
            if (!StringUtils.isEmpty(city)) {
                // Without a province, the city itself is looked up in the province list and, if
                // found, serves as both province and city.
                if (StringUtils.isEmpty(province)) {
                    city = this.resolveCityName(city);
                    province = city;
                } else {
                    // With both names present, the province must resolve first; if it doesn't,
                    // province becomes null and the fallback is taken.
                    province = this.resolveCityName(province);
                    if (province != null) {
                        String matched;
                        if (province != null && city != null) {
                            // The city is then matched against that province's cities, either name
                            // containing the other; e.g. a located "AB City" matches a known "AB".
                            // A null city list turns city to null.
                            List cities = WeatherModel.getInstance().getCityList(province);
                            if (cities != null) {
                                // Falls back to the located city when no known city of the province matches
                                matched = city;
                                Iterator iterator = cities.iterator();
                                while (iterator.hasNext()) {
                                    String name = (String) iterator.next();
                                    if (name != null && (city.contains(name) || name.contains(city))) {
                                        matched = name;
                                        break;
                                    }
                                }
                            } else {
                                matched = null;
                            }
                        } else {
                            matched = null;
                        }
                        city = matched;
                    }
                }
            }

            // A name that is still empty or null means resolution failed.
            if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city)) {
                // onLocationChanged still runs after this and receives weatherInfo, which is null
                // here: it is only assigned in the else branch, and this body runs at most once.
                this.listener.locateBySimInfo();
            } else {
                this.weatherInfo = new CityLocationInfo();
                this.weatherInfo.province = province;
                this.weatherInfo.city = city;
                this.weatherInfo.county = district;
                // A failure while reading coordinates is logged silently and leaves both null, but
                // the names are still delivered.
                try {
                    this.weatherInfo.longitude = String.valueOf(aMapLocation.getLongitude()).trim();
                    this.weatherInfo.latitude = String.valueOf(aMapLocation.getLatitude()).trim();
                }
                catch(Exception e) {
                    ExceptionHandler.processSilentException(e);
                    this.weatherInfo.longitude = null;
                    this.weatherInfo.latitude = null;
                }
            }

            this.listener.onLocationChanged(this.weatherInfo);
            // Stopping updates and setting located make this the single result for this instance.
            this.locationManager.removeUpdates(this);
            this.located = true;
        }
    }

    @Override
    public final void handleProviderEnabled(String status) {
    }

    @Override
    public final void handleStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void handleProviderDisabled(String provider) {
    }

    @Override
    public final void handleLocationChanged(Location location) {
    }

    /**
     * Returns the first province-list entry that contains locatedName or is contained by it. It
     * returns null for a null name, for a name equal to one of the two blacklist strings, or when
     * nothing matches. Callers also pass city names, which are still checked against the province
     * list.
     */
    private String resolveCityName(String locatedName) {
        String result = null;
        // Built on first use, so the two Theme strings are read only once.
        if (this.blackList == null) {
            this.blackList = new ArrayList();
            this.blackList.add(Theme.getString(R.string.weather_location_black_list_taiwan));
            this.blackList.add(Theme.getString(R.string.weather_location_black_list_hk));
        }
        if ((locatedName != null) && (!blackList.contains(locatedName))) {
            Iterator city = WeatherModel.getInstance().getProvinceList().iterator();
            String title;
            while (city.hasNext()) {
                title = (String) city.next();
                if ((title != null) && ((locatedName.contains(title)) || (title.contains(locatedName)))) {
                    result = title;
                    break;
                }
            }

        }

        return result;
    }
}
