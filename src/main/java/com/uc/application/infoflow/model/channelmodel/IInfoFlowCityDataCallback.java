/*
 * Callback receiving a copy of the city list, section title rows included.
 */
package com.uc.application.infoflow.model.channelmodel;

import java.util.List;

/**
 * Told on the main thread with the cities (CityInfo) the city channel can show.
 */
public interface IInfoFlowCityDataCallback {
    void onReadLocalData(List cities);
}
