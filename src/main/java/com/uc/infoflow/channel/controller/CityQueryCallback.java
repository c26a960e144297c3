/*
 * Answers the city support query started by the city controller. A supported city is stored, set
 * as referrer in the config holder and announced to the UI observer with action 208.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowCityQueryCallback;
import com.uc.infoflow.model.InfoFlowConfigModel;
import com.uc.model.KeyValueStore;

final class CityQueryCallback implements IInfoFlowCityQueryCallback {
    final String cityName;
    final ChannelCityController owner;

    CityQueryCallback(ChannelCityController channelCityController, String cityName) {
        this.owner = channelCityController;
        this.cityName = cityName;
    }

    @Override
    public final void isSupportCity(boolean isSupport) {
        // An unsupported city leaves the store and the config untouched and sends no action.
        if (isSupport) {
            KeyValueStore.setStringValue("abfeba5562a7547b5a4e35c962c07eec", this.cityName);
            InfoFlowConfigModel.ConfigHolder.getInstance().setReferrer(this.cityName);
            this.owner.uiObserver.handleAction(208, null, null);
        }
    }
}
