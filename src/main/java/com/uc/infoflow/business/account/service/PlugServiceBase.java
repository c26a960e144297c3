package com.uc.infoflow.business.account.service;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;

/**
 * Base for third-party login services. The click timestamp is per instance, so each service
 * throttles on its own.
 */
public abstract class PlugServiceBase {
    private long mLastClickTime = 0;
    /**
     * Set while a login of this service waits for its platform's answer.
     */
    public boolean loginInProgress;

    public final boolean isLoginInProgress() {
        return loginInProgress;
    }

    // Returns true and shows a toast when clicked again within one second.
    public final boolean isTooFrequentClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Only an accepted click updates the timestamp. A click exactly 1000 ms later is still
        // rejected, and rejected clicks do not extend the wait.
        if (currentTimeMillis - this.mLastClickTime > 1000) {
            this.mLastClickTime = currentTimeMillis;
            return false;
        }
        ToastManager toastManager = ToastManager.getInstance();
        Theme theme = ThemeManager.getInstance().currentTheme;
        toastManager.showToast(Theme.getString(R.string.third_plug_toast_msg_violence_click), 0);
        return true;
    }
}
