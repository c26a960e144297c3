/*
 * Finds the name of a process and uses it to tell whether the current process is the main one,
 * meaning the one named after the package. Process names come first from the activity manager's
 * list of running processes. If that gives an empty name, the code reads /proc/<pid>/cmdline, then
 * falls back to the application info or the package name. isAlive checks the same running list for
 * an exact name match.
 */
package com.uc.util.base.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.uc.util.base.config.UtilsContext;
import com.uc.util.base.io.IoUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessUtil {

    /**
     * if return false, maybe occur an exception in getting process name.
     */
    public static boolean isMainProcess() {
        // Relies on UtilsContext having been given the application context before this call.
        return isMainProcess(UtilsContext.getAppContext());
    }

    /**
     * if return false, maybe occur an exception in getting process name.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        // A null name or any name other than the package, such as "pkg:remote", counts as not
        // main.
        if (processName != null && processName.equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    public static String getCurrentProcessName(Context context) {
        return getProcessName(context, android.os.Process.myPid());
    }

    public static String getProcessName(Context context, int pid) {
        // If no running entry has this pid, the result stays "unknown": the later fallbacks run
        // only when the name is empty.
        String processName = "unknown";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (int i = 0; processInfos != null && i < processInfos.size(); i++) {
            ActivityManager.RunningAppProcessInfo info = processInfos.get(i);
            if (info != null && info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        // Reached only when the matching entry reported a null or empty name.
        if (TextUtils.isEmpty(processName)) {
            BufferedReader reader = null;
            try {
                // Any failure to open or read this file is swallowed, and the empty name then
                // falls through to the next fallback.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
                processName = reader.readLine();
            } catch (Throwable e) {
            } finally {
                IoUtils.safeClose(reader);
            }
        }

        if (TextUtils.isEmpty(processName)) {
            ApplicationInfo appinfo = context.getApplicationInfo();
            if (appinfo != null) {
                if (TextUtils.isEmpty(appinfo.processName)) {
                    processName = context.getPackageName();
                } else {
                    processName = appinfo.processName;
                }
            }
        }

        return processName;
    }

    public static boolean isAlive(String processName) {
        Context context = UtilsContext.getAppContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // Matching is exact and case-sensitive, so a null argument never matches.
                if (info != null && info.processName != null && info.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
