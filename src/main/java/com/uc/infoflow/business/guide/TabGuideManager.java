/*
 * Keeps one persisted flag in KeyValueStore: checkInstallState sets it, and hasUnreadUpdate and
 * shouldShowRedDot read it back as false when it was never set. Nothing in this class ever clears
 * it, so once set the dot keeps showing.
 */
package com.uc.infoflow.business.guide;

import com.uc.model.KeyValueStore;

/**
 * The red dot on the function tab that announces what a new install or an upgrade brought.
 */
public final class TabGuideManager {
    private static final String KEY_UNREAD_UPDATE = "tab_guide_unread_update";

    private static final class Holder {
        /**
         * The nested holder creates the instance when getInstance first runs, and the JVM's class
         * initialization makes that happen once.
         */
        static final TabGuideManager INSTANCE = new TabGuideManager();
    }

    public static TabGuideManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Called on a new install or an upgrade: there is something new to look at.
     */
    public final void checkInstallState() {
        KeyValueStore.setBoolean(KEY_UNREAD_UPDATE, true);
    }

    public final boolean hasUnreadUpdate() {
        return KeyValueStore.getBoolean(KEY_UNREAD_UPDATE, false);
    }

    public final boolean shouldShowRedDot() {
        return hasUnreadUpdate();
    }
}
