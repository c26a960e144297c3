/*
 * Calls CoreVersionLoader.loadCoreVersion each time it is run, on the running thread.
 */
package com.uc.infoflow.webcontent.webwindow;

/**
 * Reads the downloaded web core's version (CoreVersionLoader.loadCoreVersion) on a background
 * thread.
 */
final class CoreLoadRunnable implements Runnable {
    @Override
    public final void run() {
        CoreVersionLoader.loadCoreVersion();
    }
}
