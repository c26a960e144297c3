/*
 * Gives the patch result service a background check, read from the process's own memory state, and
 * ScreenState, which fires a one-time callback at the next screen-off broadcast.
 */
package com.uc.infoflow.tinker;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Helpers of the patch result service: whether the app is in the background, and a watcher that
 * waits for the screen to turn off.
 */
final class Utils {

    /**
     * True when no process of the app shows anything the user sees.
     */
    static boolean isInBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Importance values grow as a process matters less, so anything above IMPORTANCE_VISIBLE
        // counts as background.
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * Registers itself for the screen-off broadcast and tells the listener once, at the first one.
     */
    static final class ScreenState {

        interface IOnScreenOff {
            void onScreenOff();
        }

        /**
         * Registers in the constructor, and the object keeps no reference to the receiver. The
         * receiver stays registered until the screen goes off.
         */
        ScreenState(final Context context, final IOnScreenOff listener) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        // Unregisters before calling the listener, so a later screen-off never
                        // reaches it. The receiver is removed through the same context that
                        // registered it.
                        context.unregisterReceiver(this);
                        if (listener != null) {
                            listener.onScreenOff();
                        }
                    }
                }
            }, filter);
        }
    }
}
