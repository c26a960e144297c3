package com.uc.infoflow.business.setting;

/**
 * Simple name and count pair with no behavior.
 */
public final class SettingEntry {
    public int count;
    public String name;
}
