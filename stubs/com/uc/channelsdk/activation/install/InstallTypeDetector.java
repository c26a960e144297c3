// Stand-in for the link activation SDK: tells a new install (1), an update over an older version (2) and a
// plain start (3) apart by the version code it recorded last time.
package com.uc.channelsdk.activation.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.uc.channelsdk.base.util.PreferenceStore;

public final class InstallTypeDetector {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_NEW_INSTALL = 1;
    public static final int TYPE_REPLACE_INSTALL = 2;
    public static final int TYPE_NORMAL = 3;

    public static int installType = TYPE_UNKNOWN;

    private final Context context;

    public InstallTypeDetector(Context context) {
        this.context = context;
    }

    public int detect() {
        if (context == null) {
            installType = TYPE_NORMAL;
            return installType;
        }
        int versionCode;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        PreferenceStore store = PreferenceStore.getInstance(context);
        int recorded = store.getInt("install_version_code");
        if (recorded == 0) {
            installType = TYPE_NEW_INSTALL;
        } else if (recorded != versionCode) {
            installType = TYPE_REPLACE_INSTALL;
        } else {
            installType = TYPE_NORMAL;
        }
        store.putInt("install_version_code", versionCode == 0 ? -1 : versionCode);
        return installType;
    }
}
