/*
 * Tracks screen and unlock state in two volatile flags that any thread can read.
 */
package com.uc.base.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the screen: off on SCREEN_OFF, on and unlocked on USER_PRESENT.
 */
public class ScreenStateChangeReceiver extends BroadcastReceiver {

    /**
     * Both start true, so before any broadcast the screen counts as on and unlocked.
     */
    public static volatile boolean screenOn = true;
    public static volatile boolean userPresent = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
            userPresent = false;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            screenOn = true;
            userPresent = true;
        }
    }
}
