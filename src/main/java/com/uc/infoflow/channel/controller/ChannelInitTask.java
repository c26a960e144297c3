/*
 * When a stored string under a fixed key is empty, this task looks up a city to query and hands
 * the answer to a CitySupportCallback bound to the controller's interestHandler. It uses the
 * location city first and the saved city as a fallback.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.InfoFlowCityModel;
import com.uc.infoflow.model.InfoFlowConfigModel;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

final class ChannelInitTask implements Runnable {
    final InfoFlowController controller;

    ChannelInitTask(InfoFlowController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        ChannelCityController cityController = controller.interestHandler;
        // Once the key holds a non-empty value, the task does nothing at all.
        if (StringUtils.isEmpty(KeyValueStore.getStringValue("abfeba5562a7547b5a4e35c962c07eec", ""))) {
            InfoFlowConfigModel.ConfigHolder.getInstance();
            String city = InfoFlowConfigModel.getLocationCity();
            boolean locIsSaved = false;
            // Fall back to the saved city when no location city is known
            if (StringUtils.isEmpty(city)) {
                InfoFlowConfigModel.ConfigHolder.getInstance();
                city = InfoFlowConfigModel.getSavedCity();
                // The flag tells the callback that the city came from the saved value, not from
                // the location.
                locIsSaved = true;
            }
            // When both the location city and the saved city are empty, no query is made.
            if (!StringUtils.isEmpty(city)) {
                InfoFlowCityModel.getInstance().queryCity(city, new CitySupportCallback(cityController, locIsSaved, city));
            }
        }
    }
}
