/*
 * Switches between the day and night themes on a message and remembers the choice. On
 * reservedId59, handleMessage loads the other theme, posts THEME_CHANGED through
 * NotificationCenter and saves ResTools.isDayMode() in KeyValueStore. restoreNightTheme reads that
 * flag back and loads the night theme when it is false.
 */
package com.uc.infoflow.base.skinmgmt;

import android.os.Message;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.BaseController;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.ThemeManager;
import com.uc.model.KeyValueStore;

public final class ThemeChangeHandler extends BaseController {
    public ThemeChangeHandler(ControllerContext manager) {
        super(manager);
    }

    @Override // com.uc.framework.BaseController
    public final void handleMessage(Message msg) {
        // Only reservedId59 acts; every other message, reservedId58 included, is ignored.
        if (msg.what != MsgIds.reservedId58 && msg.what == MsgIds.reservedId59) {
            // Switch between the day and the night theme.
            String mapping = ResTools.isDefaultMode() ? "theme/night/" : "theme/default/";
            ThemeManager.getInstance().themeLoader.loadTheme(mapping);
            NotificationCenter.getInstance().notify(new Notification2(NotificationIds.THEME_CHANGED));
            // Written after loadTheme and the notification, under the same key that
            // restoreNightTheme reads.
            KeyValueStore.setBoolean("444b85a2dbb0ac083615e0fafe454a31", ResTools.isDayMode());
        }
    }

    public static void restoreNightTheme() {
        // With nothing stored, the default true leaves the current theme alone, so only a stored
        // false loads the night theme.
        if (!KeyValueStore.getBoolean("444b85a2dbb0ac083615e0fafe454a31", true)) {
            ThemeManager.getInstance().themeLoader.loadTheme("theme/night/");
        }
    }
}
