/*
 * Builds the built-in manifest map once, on first call, keyed by the asset URI of the sync
 * module's jar, with attributes declaring that module's name, version, export and checksum and
 * marking it as a fragment of host "Infoflow" for versions from 1.0.0 up to, but not including,
 * 2.0.0.
 */
package com.uc.framework.aerie;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;

public final class ModuleManifest {
    private static final Map manifests = new HashMap();

    public static Map getManifests() {
        if (manifests.isEmpty()) {
            Attributes mf = new Attributes();
            mf.putValue("Module-BuildSequence", "160201100253");
            mf.putValue("Module-Description", "Cloud Sync");
            mf.putValue("Module-Export", "com.uc.sync.main.CloudSyncSdk");
            mf.putValue("Module-Version", "1.0.0.2");
            mf.putValue("Module-Md5", "79b6c8dbb48dfce4bfaec96f43bea867");
            mf.putValue("Module-Name", "sync");
            mf.putValue("Manifest-Version", "2.0");
            mf.putValue("Fragment-Host", "Infoflow;version=\"[1.0.0,2.0.0)\"");
            manifests.put(Uri.parse("assets://modules/sync.jar"), mf);
        }

        return manifests;
    }
}
