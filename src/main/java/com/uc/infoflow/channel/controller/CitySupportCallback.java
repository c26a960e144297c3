/*
 * Receives the answer on whether a chosen city is supported. A supported city is saved locally,
 * set as the config referrer and announced to the controller's UI observer with action 208. An
 * unsupported city is dropped without any notice.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowCityQueryCallback;
import com.uc.infoflow.model.InfoFlowConfigModel;
import com.uc.model.KeyValueStore;

final class CitySupportCallback implements IInfoFlowCityQueryCallback {
    final ChannelCityController owner;
    final boolean resetFlag;
    final String cityName;

    CitySupportCallback(ChannelCityController channelCityController, boolean resetFlag, String cityName) {
        owner = channelCityController;
        this.resetFlag = resetFlag;
        this.cityName = cityName;
    }

    @Override
    public final void isSupportCity(boolean supported) {
        if (supported) {
            if (resetFlag) {
                // Runs only when the caller asked for a reset.
                ChannelCityController.setFirstLaunchFlag();
            }
            // 保存城市变更到本地
            KeyValueStore.setStringValue("abfeba5562a7547b5a4e35c962c07eec", cityName);
            InfoFlowConfigModel.ConfigHolder.getInstance().setReferrer(cityName);
            owner.uiObserver.handleAction(208, null, null);
        }
    }
}
