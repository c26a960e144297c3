/*
 * Keeps a process-wide table from app id to bundle url and version, filled from JSON manifest
 * bytes and read by app id. updateManifest and both getters lock the single instance, so each
 * lookup sees the maps either before or after a whole update, never partway through one.
 */
package com.uc.infoflow.business.weex;

import com.uc.util.base.assistant.ExceptionHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The weex app manifest the server configuration hands out ("weex_app_manifest"): for each app
 * its bundle url and version. The stored copy is applied when the runtime starts.
 */
public final class WeexManifestManager {
    private static final WeexManifestManager sInstance = new WeexManifestManager();

    public boolean mInited;
    private final HashMap<String, String> bundleUrls = new HashMap<>();
    private final HashMap<String, String> versions = new HashMap<>();

    public static WeexManifestManager getInstance() {
        return sInstance;
    }

    /**
     * Reads a manifest {"apps": [{"app", "url", "version"}]}; an app already known with the same
     * version keeps its entry. fromCache says the data is the stored copy rather than a new one.
     */
    public static void updateManifest(byte[] data, boolean fromCache) {
        // Null or empty data leaves the table untouched.
        if (data == null || data.length == 0) {
            return;
        }
        try {
            // A manifest without an "apps" array gives null, which the loop condition treats as
            // empty.
            JSONArray apps = new JSONObject(new String(data, "UTF-8")).optJSONArray("apps");
            WeexManifestManager manager = getInstance();
            synchronized (manager) {
                for (int i = 0; apps != null && i < apps.length(); i++) {
                    JSONObject app = apps.optJSONObject(i);
                    if (app == null) {
                        continue;
                    }
                    String appId = app.optString("app");
                    String version = app.optString("version");
                    // A cached copy only fills in apps that are not known yet, so it never
                    // replaces an entry already loaded. A fresh manifest always overwrites,
                    // whatever the version.
                    if (fromCache && manager.versions.containsKey(appId)) {
                        continue;
                    }
                    manager.bundleUrls.put(appId, app.optString("url"));
                    manager.versions.put(appId, version);
                }
            }
        } catch (Exception e) {
            // An unparsable manifest is reported silently and changes nothing, because parsing
            // ends before the loop writes anything.
            ExceptionHandler.processSilentException(e);
        }
    }

    public final synchronized String getBundleUrl(String appId) {
        return bundleUrls.get(appId);
    }

    public final synchronized String getVersion(String appId) {
        return versions.get(appId);
    }
}
