/*
 * Static helpers only; both values come from one 36 dp height converted to pixels, so changing it
 * moves the offset with it.
 */
package com.uc.infoflow.business.audios.helper;

import com.uc.base.util.temp.ResTools;

/**
 * Placing of the time bubble a track row shows where it is touched: the bubble's height, and how
 * far above the touch its top goes so that it is centred on the finger.
 */
public final class AudioTimeHelper {
    public static int getPopupHeight() {
        return ResTools.dpToPxI(36.0f);
    }

    public static int getTopOffset() {
        return getPopupHeight() / 2;
    }
}
