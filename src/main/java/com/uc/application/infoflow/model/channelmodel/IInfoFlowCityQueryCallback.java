/*
 * Callback answering whether a city is in the city list.
 */
package com.uc.application.infoflow.model.channelmodel;

/**
 * Told whether the city channel has news for the city asked about.
 */
public interface IInfoFlowCityQueryCallback {
    void isSupportCity(boolean support);
}
