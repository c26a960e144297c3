/*
 * A process-wide singleton that keeps no state of its own and sends each city query straight to
 * CityChannelModel's singleton, passing the caller's callback through unchanged.
 */
package com.uc.application.infoflow.model.channelmodel;

/**
 * Answers whether the city channel has news for a city.
 */
public final class InfoFlowCityModel {
    private static final InfoFlowCityModel INSTANCE = new InfoFlowCityModel();

    private InfoFlowCityModel() {
    }

    public static InfoFlowCityModel getInstance() {
        return INSTANCE;
    }

    public final void queryCity(String cityName, IInfoFlowCityQueryCallback callback) {
        CityChannelModel.getInstance().loadCityChannel(cityName, callback);
    }
}
