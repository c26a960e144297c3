/*
 * Finds the content authority of the sync adapter declared for the app's account type, which is
 * needed to set up the sync account.
 */
package com.uc.base.push.syssync;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;
import android.text.TextUtils;

/**
 * The app's sync account: the system runs a periodic sync for it, which wakes the push process.
 */
public final class SyncAccountHelper {

    private SyncAccountHelper() {
    }

    /**
     * The content authority of the sync adapter declared for the account type (the package name
     * when accountType is null), or null when the app declares none (then no account is added).
     */
    public static String getAuthority(Context context, String accountType) {
        if (context == null) {
            return null;
        }
        // An empty or null type falls back to the package name.
        String type = TextUtils.isEmpty(accountType) ? context.getPackageName() : accountType;
        try {
            // The system returns the sync adapters known on the device; the first one whose
            // account type matches wins.
            SyncAdapterType[] adapters = ContentResolver.getSyncAdapterTypes();
            if (adapters == null) {
                return null;
            }
            for (SyncAdapterType adapter : adapters) {
                // An adapter entry may be null, so it is checked before its type is compared.
                if (adapter != null && type.equals(adapter.accountType)) {
                    return adapter.authority;
                }
            }
        } catch (RuntimeException e) {
            // Sync service unavailable.
        }
        // Reached when nothing matches, the list is null, or the sync service threw.
        return null;
    }
}
