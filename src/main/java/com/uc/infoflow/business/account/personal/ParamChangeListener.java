/*
 * Watches UcParamService changes and passes only the new value of info_lottery_mylottery_pgurl to
 * PersonalCenterView.updateGiftVisibility; every other parameter is ignored.
 */
package com.uc.infoflow.business.account.personal;

import com.uc.business.us.UcParamService;

/**
 * Shows or hides the gift row when the lottery page address is delivered or withdrawn.
 */
final class ParamChangeListener implements UcParamService.IUcParamChangeListener {
    final PersonalCenterView owner;

    ParamChangeListener(PersonalCenterView personalCenterView) {
        owner = personalCenterView;
    }

    public final boolean onUcParamChange(UcParamService.IUcParamChangeListener.UcParamChangeType type, String name, String value) {
        // Comparing from the literal side means a null name simply fails to match.
        if ("info_lottery_mylottery_pgurl".equals(name)) {
            owner.updateGiftVisibility(value);
        }
        // False is returned whatever the name.
        return false;
    }
}
