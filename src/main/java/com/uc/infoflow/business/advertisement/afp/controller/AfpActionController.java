/*
 * Applies frequency limits to AFP ads using a single AdFrequencyRecord: an on/off switch, a daily
 * show cap and a minimum gap between shows. Each limit has a default in the record, which an int
 * stored in AdPreferences under a key held by the same record can override. refreshDay lets the
 * base class handle the day first and then counts a show, and onNewDay clears the record.
 */
package com.uc.infoflow.business.advertisement.afp.controller;

import com.uc.infoflow.business.advertisement.base.controller.AbstractAdLimiter;
import com.uc.infoflow.business.advertisement.base.controller.AdFrequencyRecord;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.AdPreferences;

public class AfpActionController extends AbstractAdLimiter {
    private static final String TAG = AfpActionController.class.getName();
    /**
     * Holds the preference keys, defaults, show count and last show time that every check below
     * reads.
     */
    private AdFrequencyRecord controllerConfig = new AdFrequencyRecord("F3399CC4F1E6025B0358FDA49F0C6BB7", "91C25C5F02BB0028E3128D3FEAC28B97", "ED102FCFBCEC2B37E8E62A52E8C744A7", "DEC8353F5B785ED5069B45B60088DC4D", "3F96BCC70178EA2D493C3688121A977B");

    @Override
    protected final String getDayKey() {
        return "D5DA5C77D7E1B6D9F44C258BE12F860B";
    }

    @Override
    protected final void onNewDay() {
        this.controllerConfig.reset();
    }

    @Override
    public final boolean allowShow(String source) {
        super.isAllowed(source);
        // A show is allowed only when the stored switch equals 1, and a missing value defaults to
        // 1, so ads stay on unless explicitly turned off.
        return 1 == AdPreferences.InstanceHolder.instance.getIntValue(this.controllerConfig.adId, 1);
    }

    @Override
    public final boolean checkAvailable(String slot, AdLoadConfig config) {
        // With allowExpired set, the interval check is skipped entirely; a null config falls
        // through to it.
        if (config != null && config.allowExpired) {
            return true;
        }
        // A stored value overrides record.intervalSeconds. For example, with 300 the ad becomes
        // available once more than 300000 ms have passed since the last show.
        // The configured interval is in seconds
        if (this.controllerConfig.lastShowTime + (((long) AdPreferences.InstanceHolder.instance.getIntValue(this.controllerConfig.slot, this.controllerConfig.intervalSeconds)) * 1000) < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isAllowed(String source) {
        // For example, with maxCount 3 and no stored override, show counts 0, 1 and 2 pass and a
        // fourth show is refused until onNewDay resets the record.
        if (this.controllerConfig.showCount < AdPreferences.InstanceHolder.instance.getIntValue(this.controllerConfig.adSource, this.controllerConfig.maxCount)) {
            return true;
        }
        return false;
    }

    @Override
    public final void refreshDay(String source) {
        super.refreshDay(source);
        // The base class refreshes the day before this show is counted.
        this.controllerConfig.recordShow();
    }
}
