/*
 * Resets the launcher icon count by broadcasting a badge update that names this program's launcher
 * activity.
 */
package com.uc.base.shortcutBadge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The unread count some launchers show on the program's icon.
 */
public class BadgeHelper {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /** Clears the count: tells the launcher the program's launcher activity has none. */
    public static void removeBadge(Context context) {
        if (context == null) {
            return;
        }
        // Without a launch intent or its component there is no activity to name, so nothing is
        // sent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // A count of zero clears the badge. The package and class extras tell the launcher which
        // icon to update.
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
