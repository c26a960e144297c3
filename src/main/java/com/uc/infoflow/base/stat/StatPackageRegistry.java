/*
 * Loads once, in the singleton's constructor: it reads the stored resource bytes from UsFileStore,
 * decodes them as UTF-8 JSON, and copies each non-empty name and code into packageCodes, where
 * getPackageCode looks names up. The map is filled only during construction, so an instance
 * already made does not see a list delivered later.
 */
package com.uc.infoflow.base.stat;

import android.text.TextUtils;

import com.uc.util.base.thread.ThreadManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The apps whose presence the status stat reports (InstalledAppsReporter): package name to the
 * short code the stat sends. The list comes from the update server as the resource
 * RES_PACKAGE_LIST, a JSON object {"package.name": "code", ...}, kept by UsFileStore; without it
 * nothing is reported.
 */
public final class StatPackageRegistry {
    /** The update-server resource holding the list. */
    public static final String RES_PACKAGE_LIST = "pkg_scan_list";
    private static StatPackageRegistry sInstance;

    /** Package name to its code. */
    public final HashMap<String, String> packageCodes = new HashMap<String, String>();

    private StatPackageRegistry() {
        load();
    }

    public static synchronized StatPackageRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new StatPackageRegistry();
        }
        return sInstance;
    }

    /** The code of a listed package ("" for one not listed). */
    public final String getPackageCode(String packageName) {
        String code = this.packageCodes.get(packageName);
        // An unlisted package and a null name both give "", so callers can send the result without
        // a null check.
        return code != null ? code : "";
    }

    private void load() {
        byte[] data = com.uc.business.us.UsFileStore.readData(RES_PACKAGE_LIST);
        if (data == null || data.length == 0) {
            return;
        }
        try {
            JSONObject object = new JSONObject(new String(data, "UTF-8"));
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String name = (String) keys.next();
                String code = object.optString(name);
                // An entry whose value is empty is left out, so getPackageCode answers "" for it,
                // just as for an unlisted name.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
                    this.packageCodes.put(name, code);
                }
            }
        } catch (Exception e) {
            // A list that cannot be read is dropped, so the next delivery replaces it.
            ThreadManager.post(ThreadManager.THREAD_WORK, new UrlRequestRunnable(this, RES_PACKAGE_LIST));
        }
    }
}
