/*
 * Scans the packages registered in StatPackageRegistry and reports which ones are installed. It
 * collects the registry code of each installed package, joins them with ";" and records one "scan"
 * status event. The stock browser package counts only when a specific activity component exists in
 * it. No event is recorded when nothing registered is installed.
 */
package com.uc.infoflow.base.stat;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.uc.base.system.PackageUtil;
import com.uc.base.system.app.AppContext;
import com.uc.util.base.assistant.ExceptionHandler;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBody;

import java.util.HashSet;
import java.util.Set;

public final class InstalledAppsReporter implements Runnable {
    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder();
        HashSet hashSet = new HashSet();
        // The keys are copied into a HashSet, so the order of codes in the report is not defined.
        hashSet.addAll(StatPackageRegistry.getInstance().packageCodes.keySet());

        for (String currentPackageName : (Set<String>) hashSet) {
            PackageUtil.getInstance();
            if (PackageUtil.isInstalled(currentPackageName)) {
                if (currentPackageName.equalsIgnoreCase("com.android.browser")) {
                    ComponentName componentName = new ComponentName("com.android.browser", "com.uc.browser.InnerUCMobile");
                    try {
                        // getActivityInfo throws NameNotFoundException when the component is
                        // missing. The package is then left out.
                        if (AppContext.getPackageManager().getActivityInfo(componentName, 0) != null) {
                            stringBuilder.append(StatPackageRegistry.getInstance().getPackageCode(currentPackageName));
                            stringBuilder.append(";");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        ExceptionHandler.processSilentException(e);
                    }
                } else {
                    stringBuilder.append(StatPackageRegistry.getInstance().getPackageCode(currentPackageName));
                    stringBuilder.append(";");
                }
            }
        }

        if (stringBuilder.length() > 0) {
            WaEventBody body = new WaEventBody();
            // The substring drops the trailing ";". For example, "3;7;" is reported as "3;7".
            body.put("ev_ct", "scan_st").put("ev_ac", "scan").put("lists", stringBuilder.substring(0, stringBuilder.length() - 1));
            WaEntry.record("status", body.build(), new String[0]);
        }
    }
}
