/*
 * Mirrors three splash-ad server parameters into ad preferences as integers under their mapped
 * keys. For the splash switch it also creates or deletes a signal file, and it returns false in
 * every case.
 */
package com.uc.infoflow.business.advertisement;

import com.uc.business.us.UcParamService;
import com.uc.infoflow.business.advertisement.afp.storage.AfpFileCache;
import com.uc.infoflow.business.advertisement.base.utils.AdPreferences;
import com.uc.util.base.string.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SplashAdParamListener implements UcParamService.IUcParamChangeListener {
    public static final Set paramKeys = new HashSet();
    /**
     * Maps each handled parameter to the preference key that stores its integer value.
     */
    private static final Map paramToSpKey = new HashMap();

    static {
        paramKeys.add("afp_ad_splash_backlaunch_interval");
        paramKeys.add("ad_splash_switch");
        paramKeys.add("afp_ad_splash_show_max");
        paramToSpKey.put("afp_ad_splash_backlaunch_interval", "ED102FCFBCEC2B37E8E62A52E8C744A7");
        paramToSpKey.put("ad_splash_switch", "F3399CC4F1E6025B0358FDA49F0C6BB7");
        paramToSpKey.put("afp_ad_splash_show_max", "91C25C5F02BB0028E3128D3FEAC28B97");
    }

    private SplashAdParamListener() {
    }

    public static SplashAdParamListener getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override // com.uc.business.us.UcParamService.IUcParamChangeListener
    public final boolean onUcParamChange(UcParamService.IUcParamChangeListener.UcParamChangeType ucParamChangeType, String key, String value) {
        // Parameters outside the set are ignored; both collections hold the same three keys.
        if (!paramKeys.contains(key) || !paramToSpKey.containsKey(key)) {
            return false;
        }
        String spKey = (String) paramToSpKey.get(key);
        // An unparseable value becomes -1, the same default used for a missing preference, so an
        // unparseable value with nothing stored causes no write.
        int newValue = StringUtils.parseInt(value, -1);
        int oldValue = AdPreferences.InstanceHolder.instance.getIntValue(spKey, -1);
        // The splash switch is mirrored as a signal file
        if (StringUtils.equals("F3399CC4F1E6025B0358FDA49F0C6BB7", spKey)) {
            // Value 1 creates the signal file named by the switch's key. Any other value,
            // including an unparseable one, deletes that file when the signal directory and the
            // file both exist.
            if (newValue == 1) {
                AdPreferences adPreferences = AdPreferences.InstanceHolder.instance;
                AfpFileCache.createSignal(spKey);
            } else {
                AdPreferences adPreferences2 = AdPreferences.InstanceHolder.instance;
                String signalDir = AfpFileCache.getSignalDir();
                if (StringUtils.isNotEmpty(signalDir) && new File(signalDir).exists()) {
                    File file = new File(signalDir, spKey);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        // The preference is written only on change, while the signal file above is handled whether
        // or not the value changed.
        if (oldValue != newValue) {
            AdPreferences.InstanceHolder.instance.setIntValue(spKey, newValue);
        }
        return false;
    }

    private static final class SingletonHolder {
        static SplashAdParamListener INSTANCE = new SplashAdParamListener();
    }
}
