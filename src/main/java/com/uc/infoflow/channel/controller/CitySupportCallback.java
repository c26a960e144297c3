package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowCityQueryCallback;
import com.uc.infoflow.model.InfoFlowConfigModel;
import com.uc.model.KeyValueStore;

final class CitySupportCallback implements IInfoFlowCityQueryCallback {
    final ChannelCityController owner;
    final boolean resetFlag;
    final String cityName;

    CitySupportCallback(ChannelCityController channelCityController, boolean z, String str) {
        owner = channelCityController;
        resetFlag = z;
        cityName = str;
    }

    @Override
    public final void isSupportCity(boolean z) {
        // An unsupported city changes nothing. For a supported one, the optional reset runs first.
        // Then the city is stored and set as referrer, and action 208 notifies the UI.
        if (z) {
            if (resetFlag) {
                ChannelCityController.setFirstLaunchFlag();
            }
            String str = cityName;
            // 保存城市变更到本地
            KeyValueStore.setStringValue("abfeba5562a7547b5a4e35c962c07eec", str);
            InfoFlowConfigModel.ConfigHolder.getInstance().setReferrer(str);
            owner.uiObserver.handleAction(208, null, null);
        }
    }
}
