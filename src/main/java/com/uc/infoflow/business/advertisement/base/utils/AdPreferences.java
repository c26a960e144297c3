/*
 * Singleton preference store for the ad module, built on PreferenceModel and created when
 * InstanceHolder is first used. The backing SharedPreferences come from the IAdConfig held in
 * AdEnvHolder and are opened under a fixed name. AdImageCache and ImageLoadListener keep their
 * daily download byte counter and last-download time here.
 */
package com.uc.infoflow.business.advertisement.base.utils;

import android.content.SharedPreferences;

import com.uc.infoflow.business.advertisement.base.controller.IAdConfig;
import com.uc.infoflow.business.advertisement.AdProvider.AdEnvHolder;
import com.uc.model.PreferenceModel;

public final class AdPreferences extends PreferenceModel {

    public static final class InstanceHolder {
        public static AdPreferences instance = new AdPreferences();
    }

    private AdPreferences() {
    }

    AdPreferences(byte b) {
        this();
    }

    @Override
    public final SharedPreferences getSharedPreferences() {
        // Stays null if AdEnvHolder has no adConfig yet.
        SharedPreferences sharedPreferences = null;
        IAdConfig iAdConfig = AdEnvHolder.INSTANCE.adConfig;
        if (iAdConfig != null) {
            sharedPreferences = iAdConfig.getSharedPreferences("00E9BCBD00BE37B185A69AFEDF10B81F");
        }
        return sharedPreferences;
    }
}
