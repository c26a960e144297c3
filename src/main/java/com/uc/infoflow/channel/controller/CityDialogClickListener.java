/*
 * Handles the buttons of a city dialog for one captured city, either reloading that city's channel
 * or applying it through the city controller.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.framework.ui.widget.dialog.CustomDialog;
import com.uc.framework.ui.widget.dialog.DialogConstants;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

final class CityDialogClickListener implements IDialogOnClickListener {
    final String cityName;
    final ChannelCityController owner;

    CityDialogClickListener(ChannelCityController channelCityController, String cityName) {
        this.owner = channelCityController;
        this.cityName = cityName;
    }

    @Override
    public final boolean onDialogClick(CustomDialog dialog, int buttonId, Object data) {
        // Positive only reloads the city channel, without storing the city. Negative goes through
        // applyCity without dismissing the panel, which stores the city and clears channel 200 if
        // it changed. Every button returns false.
        if (buttonId == DialogConstants.BUTTON_POSITIVE) {
            ChannelModel.getInstance().loadCityChannel(this.cityName);
            return false;
        } else if (buttonId != DialogConstants.BUTTON_NEGATIVE) {
            return false;
        } else {
            this.owner.applyCity(this.cityName, false);
            return false;
        }
    }
}
