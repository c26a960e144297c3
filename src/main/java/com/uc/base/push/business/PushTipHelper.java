package com.uc.base.push.business;

import android.os.Bundle;

import com.uc.base.push.PushParamModel;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;

/**
 * The count of unread pushes the main window marks on its function tab (HEADUP_MESSAGE_CHANGED):
 * kept in the push settings and told to the window.
 */
public final class PushTipHelper {
    /** Type of a tip raised by a heads-up push. */
    public static final int TYPE_HEADUP = 1;

    private PushTipHelper() {
    }

    /** Sets the tip to count pushes of the given type. */
    public static void updateTip(int type, int count) {
        PushParamModel.putIntValue(PushParamModel.Keys.PUSH_MESSAGE_TIP_COUNT, count);
        PushParamModel.putBoolean(PushParamModel.Keys.PUSH_MESSAGE_TIP_HAD_HEADUP, type == TYPE_HEADUP);
        post(type == TYPE_HEADUP, count);
    }

    /** Clears the tip. */
    public static void clearTip() {
        boolean headup = PushParamModel.getBoolean(PushParamModel.Keys.PUSH_MESSAGE_TIP_HAD_HEADUP, false);
        PushParamModel.putIntValue(PushParamModel.Keys.PUSH_MESSAGE_TIP_COUNT, 0);
        post(headup, 0);
    }

    private static void post(boolean headup, int count) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("headup", headup);
        bundle.putInt("count", count);
        NotificationCenter.getInstance().notify(Notification2.obtain(NotificationIds.HEADUP_MESSAGE_CHANGED, bundle));
    }
}
