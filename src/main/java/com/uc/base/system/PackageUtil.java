/*
 * Keeps a set of installed package names for quick isInstalled checks. loadPackageInfo registers a
 * package-change receiver once and posts a refresh to the background thread, and each package
 * broadcast posts another. updateAllInstalledPackageInfo refills the set. Until the first fill,
 * isInstalled asks SystemUtil directly.
 */
package com.uc.base.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.uc.base.system.context.AppContext;
import com.uc.util.base.thread.ThreadManager;

import java.util.HashSet;
import java.util.List;

/**
 * Which packages are installed on the device, read once and read again when a package is added
 * or removed.
 */
public class PackageUtil {

    private static final PackageUtil sInstance = new PackageUtil();
    /**
     * Guarded by its own monitor, together with sLoaded.
     */
    private static final HashSet<String> sInstalled = new HashSet<String>();
    private static boolean sLoaded;
    /**
     * Set once per process by loadPackageInfo; it stays null while no context is available.
     */
    private static InstalledReceiver sReceiver;

    /** Reads the installed packages again when one is added, replaced or removed. */
    public static final class InstalledReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new InstalledPackageUpdater(this));
        }
    }

    public static PackageUtil getInstance() {
        return sInstance;
    }

    /** Reads the installed packages on the background thread and starts listening for changes. */
    public static synchronized void loadPackageInfo() {
        Context context = AppContext.getApplicationContext();
        if (sReceiver == null && context != null) {
            sReceiver = new InstalledReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: data URI, so the filter needs this scheme to
            // match them.
            filter.addDataScheme("package");
            context.registerReceiver(sReceiver, filter);
        }
        ThreadManager.post(ThreadManager.THREAD_BACKGROUND, new InstalledPackageUpdater(sReceiver));
    }

    public static void updateAllInstalledPackageInfo() {
        Context context = AppContext.getApplicationContext();
        if (context == null) {
            return;
        }
        // The package query runs outside the lock, so readers are not held up by it. The set is
        // then cleared and refilled under the lock, so a reader never sees it half-filled.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        synchronized (sInstalled) {
            sInstalled.clear();
            for (PackageInfo info : packages) {
                sInstalled.add(info.packageName);
            }
            sLoaded = true;
        }
    }

    public static boolean isInstalled(String packageName) {
        if (packageName == null) {
            return false;
        }
        synchronized (sInstalled) {
            // Before the first fill the set is empty, so the live per-package check is used
            // instead.
            if (sLoaded) {
                return sInstalled.contains(packageName);
            }
        }
        Context context = AppContext.getApplicationContext();
        return context != null && SystemUtil.isAppInstalled(context, packageName);
    }
}
