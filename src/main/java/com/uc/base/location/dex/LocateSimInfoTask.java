/*
 * Runnable that asks the locator's fallbackLocator to locate by SIM info when it is set, and does
 * nothing when it is null.
 */
package com.uc.base.location.dex;

final class LocateSimInfoTask implements Runnable {
    final LocationManagerImpl locator;

    LocateSimInfoTask(LocationManagerImpl locationManagerImpl) {
        locator = locationManagerImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (locator.fallbackLocator != null) {
            locator.fallbackLocator.locateBySimInfo();
        }
    }
}
