/*
 * Static font-size state: an index picks one of four dp sizes, getFontSize converts the current
 * one to px, setFontSizeIndex changes it at runtime and broadcasts FONT_SIZE_CHANGED, and
 * restoreFontSize loads the saved index.
 */
package com.uc.infoflow.channel.fontsize;

import com.uc.base.system.PackageInfoListener;
import com.uc.base.system.app.AppContext;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.model.KeyValueStore;

public final class FontSizeConfig {
    public static final float[] FONT_SIZES = new float[]{15.0f, 16.0f, 18.0f, 21.0f};
    private static float fontSizeDp = 16.0f;
    private static int fontSizeIndex;
    private static boolean hasReadCache;

    /**
     * An index outside 0..3 is ignored with no notification. A valid one also sets hasReadCache,
     * which stops readSavedIndex's one-time migration later in this process.
     */
    public static void setFontSizeIndex(int index) {
        if (index >= 0 && index <= FONT_SIZES.length - 1) {
            hasReadCache = true;
            fontSizeDp = FONT_SIZES[index];
            fontSizeIndex = index;
            NotificationCenter.getInstance().notify(Notification2.obtain(NotificationIds.FONT_SIZE_CHANGED));
        }
    }

    public static float getFontSize() {
        return ResTools.dpToPxF(fontSizeDp);
    }

    /**
     * A missing (-1) or out-of-range saved index falls back to 16 dp, yet fontSizeIndex keeps the
     * raw value, such as -1.
     */
    public static void restoreFontSize() {
        fontSizeIndex = readSavedIndex();
        if (fontSizeIndex < 0 || fontSizeIndex > FONT_SIZES.length - 1) {
            fontSizeDp = 16.0f;
        } else {
            fontSizeDp = FONT_SIZES[fontSizeIndex];
        }
    }

    /**
     * On an upgrade install, once per store (guarded by a stored boolean) and only before
     * hasReadCache is set, a saved index above 0 is lowered by one and written back: 2 (18 dp)
     * becomes 1 (16 dp), while 0 stays 0.
     */
    public static int readSavedIndex() {
        int savedIndex = KeyValueStore.getIntValue("24b0296570b11c955538116c4024db2d", -1);
        if (!hasReadCache && PackageInfoListener.isUpgradeInstall(AppContext.getApplicationContext())) {
            if (!KeyValueStore.getBoolean("45C8D0A7148ED90C4BF320BE75954ADF", false)) {
                KeyValueStore.setBoolean("45C8D0A7148ED90C4BF320BE75954ADF", true);
                hasReadCache = true;
                if (savedIndex > 0) {
                    savedIndex--;
                    KeyValueStore.setIntValue("24b0296570b11c955538116c4024db2d", savedIndex);
                }
            }
        }
        return savedIndex;
    }

    public static int getFontSizeIndex() {
        return fontSizeIndex;
    }
}
