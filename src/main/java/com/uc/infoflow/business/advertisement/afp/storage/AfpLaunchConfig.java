/*
 * Registers the "launch" scene in the ad type registry when the class initializes.
 */
package com.uc.infoflow.business.advertisement.afp.storage;

import com.uc.infoflow.business.advertisement.base.model.AdTypeInfo;
import com.uc.infoflow.business.advertisement.AdRegistry.AdTypeRegistry;

public final class AfpLaunchConfig {
    private static String scene = "launch";
    /**
     * Static fields initialize in order, so scene must come first or null would be registered.
     */
    public static String launchTag = AdTypeRegistry.INSTANCE.register(new AdTypeInfo(scene));
}
