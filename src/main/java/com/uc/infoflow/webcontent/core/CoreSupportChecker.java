/*
 * A singleton whose one check is static and reads the current core type from WebViewFactory on
 * every call.
 */
package com.uc.infoflow.webcontent.core;

import com.uc.infoflow.webcontent.webwindow.WebViewFactory;

/**
 * Whether the web core in use offers the features only the own core has (reading mode, page
 * preloading from memory...): it does when the core type is not 2, the system web view.
 */
public final class CoreSupportChecker {
    private static final CoreSupportChecker INSTANCE = new CoreSupportChecker();

    private CoreSupportChecker() {
    }

    public static CoreSupportChecker getInstance() {
        return INSTANCE;
    }

    /** feature: what is asked for, or null for the own core's features as a whole. */
    public static boolean isCoreSupported(String feature) {
        // The feature argument is not read, so every feature, and null, gets the same answer.
        return WebViewFactory.getCoreType() != 2;
    }
}
