/*
 * Signs data through the anti-spam component held by SecurityComponentManager, returning null when
 * there is none.
 */
package com.uc.base.secure;

import com.uc.base.secure.component.AntiSpamComponent;
import com.uc.base.secure.component.SecurityComponentManager;

/**
 * Signs requests to anti-cheating interfaces with the configured security component.
 */
public class AntiSpamHelper {

    /**
     * The instance is only built the first time getInstance loads Holder.
     */
    public static final class Holder {
        private static final AntiSpamHelper INSTANCE = new AntiSpamHelper();

        public static AntiSpamHelper getInstance() {
            return INSTANCE;
        }
    }

    /** The signature of the data under the key; null when no component can sign. */
    public static String sign(String key, String data, short keyId) {
        // The component is fetched on every call, so one that becomes available later is used from
        // then on.
        AntiSpamComponent component = SecurityComponentManager.ComponentHolder.INSTANCE.getAntiSpamComponent();
        return component == null ? null : component.sign(key, data, keyId);
    }
}
