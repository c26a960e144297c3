/*
 * Refreshes item 3 of the personal-centre menu so that it offers the mode opposite to the current
 * one. When "IsNightMode" is true, the item shows the day-mode string and icon, and otherwise the
 * night-mode ones. It does nothing if the window's content view or menu view has not been created
 * yet.
 */
package com.uc.infoflow.business.account;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.account.personal.PersonalAccountWindow;
import com.uc.infoflow.business.account.personal.PersonalCenterView;
import com.uc.model.KeyValueStore;

final class NightModeRefreshTask implements Runnable {
    final AccountController manager;

    NightModeRefreshTask(AccountController manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        PersonalAccountWindow window = manager.getPersonalWindowPanel();
        if (window.contentView != null) {
            PersonalCenterView view = window.contentView;
            if (view.menuView != null) {
                // An unset flag counts as day mode, so the item then offers night mode.
                boolean isNightMode = KeyValueStore.getBoolean("IsNightMode", false);
                view.menuView.setItemText(3, ResTools.getUCString(isNightMode ? R.string.day_mode_setting_item
                        : R.string.night_mode_setting_item));
                view.menuView.setItemIcon(3, ResTools.getXxhdpiDrawable(isNightMode ? "user_icon_fine.png"
                        : "user_icon_fine_night.png"));
            }
        }
    }
}
