/*
 * Holds one process-wide map from app id to a shared Weex app, created on the first getInstance
 * call, and reports Weex usage statistics only when the Weex module exists.
 */
package com.uc.infoflow.business.weex;

import com.uc.framework.dex.ModuleIds;
import com.uc.framework.dex.ModuleInitHelper;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;

import java.util.HashMap;

public class WeexAppCache {
    private static WeexAppCache instance;
    /**
     * WeexContext fills and reads this, so contexts whose types map to one app id reuse one app.
     */
    HashMap appCache = new HashMap();

    public static WeexAppCache getInstance() {
        if (instance == null) {
            synchronized (WeexAppCache.class) {
                if (instance == null) {
                    instance = new WeexAppCache();
                }
            }
        }
        return instance;
    }

    public static void initStatIfModuleExists() {
        if (ModuleInitHelper.getInstance().isModuleExist(ModuleIds.WEEX_MODULE_ID) != null) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportWeexFunction();
        }
    }
}
