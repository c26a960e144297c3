/*
 * Lazily created shared holder for the current splash creative, whether an ad is ready, and the
 * creative's source, which starts at -1; the controller writes 0 or 1.
 */
package com.uc.infoflow.splashscreen;

import com.uc.infoflow.business.advertisement.afp.content.model.AfpCreative;

public final class SplashManager {

    private static SplashManager instance;
    AfpCreative adData;
    boolean adReady = false;
    int adSource = -1;

    private SplashManager() {
    }

    public static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }
}
