// Stand-in for the weex renderer's entry. No JS engine can run here: set-up reports failure, so the host
// keeps weex off; apps and pages can still be made as empty views.
package com.uc.weex;

import android.content.Context;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

public final class WeexManager {
    public static final int IMAGE_MODE_NETWORK = 2;

    private static final WeexManager INSTANCE = new WeexManager();
    private final Map<String, String[]> jsPathDigests = new HashMap<String, String[]>();
    private InitConfig config;
    private int imageMode = IMAGE_MODE_NETWORK;
    private String networkType;

    private WeexManager() {
    }

    public static WeexManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitConfig initConfig, ValueCallback callback) {
        this.config = initConfig;
        if (callback != null) {
            callback.onReceiveValue(Boolean.FALSE);
        }
    }

    public WeexApp createApp() {
        return new WeexApp();
    }

    public void setImageMode(int mode, String networkTypeName) {
        this.imageMode = mode;
        this.networkType = networkTypeName;
    }

    public boolean loadNetworkImage() {
        return imageMode == IMAGE_MODE_NETWORK;
    }

    public void notifyIdle(int operation) {
    }

    /** The script path and digest of a page's bundle, or null when none is installed. */
    public String[] getAppJsPathDigest(String pageName, boolean forceUpdate) {
        synchronized (jsPathDigests) {
            return pageName == null ? null : jsPathDigests.get(pageName);
        }
    }
}
