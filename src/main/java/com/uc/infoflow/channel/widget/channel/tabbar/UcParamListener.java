/*
 * Passes changes of the top_activity_entrance parameter to the entrance view as its new config;
 * other keys are ignored.
 */
package com.uc.infoflow.channel.widget.channel.tabbar;

import com.uc.business.us.UcParamService;

final class UcParamListener implements UcParamService.IUcParamChangeListener {
    final ActivityEntranceView entranceView;

    UcParamListener(ActivityEntranceView activityEntranceView) {
        this.entranceView = activityEntranceView;
    }

    @Override
    public final boolean onUcParamChange(UcParamService.IUcParamChangeListener.UcParamChangeType ucParamChangeType, String key, String value) {
        if ("top_activity_entrance".equals(key)) {
            this.entranceView.applyConfig(value);
        }
        // Returns true for every key, whether or not it was applied.
        return true;
    }
}
