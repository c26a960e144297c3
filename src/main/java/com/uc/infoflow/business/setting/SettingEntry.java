package com.uc.infoflow.business.setting;

/**
 * Simple name and action id pair with no behavior.
 */
public final class SettingEntry {
    public int actionId;
    public String name;
}
