/*
 * Receives the answer to whether a city is supported. When it is, a confirm dialog offers to
 * switch to that city, and the user's choice goes to a CityDialogClickListener built with the same
 * controller and city.
 */
package com.uc.infoflow.channel.controller;

import com.uc.application.infoflow.model.channelmodel.IInfoFlowCityQueryCallback;
import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.dialog.ConfirmDialog;
import com.uc.infoflow.R;

final class CitySwitchPromptCallback implements IInfoFlowCityQueryCallback {
    final String cityName;
    final ChannelCityController controller;

    CitySwitchPromptCallback(ChannelCityController controller, String cityName) {
        this.controller = controller;
        this.cityName = cityName;
    }

    @Override
    public final void isSupportCity(boolean support) {
        // An unsupported city shows nothing. Otherwise the city is put into the tip text and
        // appended to the switch button label. The click listener gets the same city.
        if (support) {
            String aboutStr = DeprecatedUtils.getStringAndReplaceFromXML(ResTools.getUCString(R.string.infoflow_local_city_tips), this.cityName);
            String btnLeft = ResTools.getUCString(R.string.button_cancel);
            // The city name is appended with no separator, so the resource string must supply any
            // spacing.
            String btnRight = ResTools.getUCString(R.string.infoflow_local_city_switch) + this.cityName;
            // Built on the application context rather than an activity.
            ConfirmDialog dialog = new ConfirmDialog(AppContext.getContext());
            // Cancel is the left button and the switch action is the right one.
            dialog.setMessageText(aboutStr).setButtons(btnLeft, btnRight);
            dialog.clickListener = new CityDialogClickListener(controller, this.cityName);
            dialog.show();
        }
    }
}
